/*
 * Draws a thin horizontal loading bar whose filled width is a percentage of the view's width.
 * setProgress stores the value and invalidates the view. onDraw then paints a rectangle from the
 * left edge, HEIGHT pixels tall, using a paint built once in initPaint.
 */
package com.belderix.johnson.ui.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.belderix.johnson.R;

/**
 * webview进度条
 */

public class WebViewProgressBar extends View{

    /**
     * Percentage from 0 to 100; the initial 1 draws a sliver before any update arrives.
     */
    private int progress = 1;
    /**
     * Pixel value used both as stroke width and as the drawn rectangle's height.
     */
    private static final int HEIGHT = 5;

    private Paint paint;
    private LinearGradient linearGradient;


    public WebViewProgressBar(Context context) {
        this(context,null);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        this(context,attrs, 0);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    /**
     * 设置画笔颜色以及渲染器
     */
    private void initPaint(Context context) {
        // Both ends of the gradient use the same color resource, so the bar renders in one flat
        // color.
        int startColor = getResources().getColor(R.color.color_56AAFF);
        int endColor = getResources().getColor(R.color.color_56AAFF);
        linearGradient = new LinearGradient(0, 0, -1, HEIGHT, startColor, endColor, Shader.TileMode.MIRROR);
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(HEIGHT);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setShader(linearGradient);
    }

    public void setProgress(int progress) {
        this.progress = progress ;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The width is multiplied before dividing so integer math keeps precision. For example,
        // width 1080 at progress 50 gives 1080*50/100 = 540 pixels filled.
        canvas.drawRect(0, 0, getWidth() * progress / 100, HEIGHT, paint);
    }
}
