// Stand-in for the WheelView library: a wheel picker on a ListView; the row in the middle is the selection.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

public class WheelView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    public enum Skin {
        Holo
    }

    public static class WheelViewStyle {
        public int selectedTextSize = 20;
        public int textSize = 16;
        public int holoBorderColor = Color.LTGRAY;
    }

    private WheelViewStyle style = new WheelViewStyle();
    private Skin skin;
    private boolean loop;
    private int wheelSize = 3;
    private ArrayWheelAdapter adapter;
    private int current;
    private final Paint paint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOnScrollListener(this);
        setOnItemClickListener(this);
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
    }

    public void setWheelSize(int rows) {
        wheelSize = rows;
    }

    public void setWheelAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
    }

    public void setWheelData(List data) {
        adapter.setup(data, loop, wheelSize / 2, rowHeight());
        setSelection(0);
    }

    /** Selects item index; out-of-range values (such as -1) wrap round. */
    @Override
    public void setSelection(int index) {
        int n = adapter.size();
        current = (index % n + n) % n;
        setSelectionFromTop(adapter.rowOf(current) - wheelSize / 2, 0);
    }

    public int getCurrentPosition() {
        return current;
    }

    public Object getSelectionItem() {
        return adapter.getItem(adapter.rowOf(current));
    }

    private int rowHeight() {
        return (int) (1.6f * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, style.selectedTextSize,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight() * wheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == Skin.Holo) {
            paint.setColor(style.holoBorderColor);
            paint.setStrokeWidth(getResources().getDisplayMetrics().density);
            int top = rowHeight() * (wheelSize / 2);
            canvas.drawLine(0, top, getWidth(), top, paint);
            canvas.drawLine(0, top + rowHeight(), getWidth(), top + rowHeight(), paint);
        }
    }

    /** The row nearest the top edge, taken as the first row of the wheel. */
    private int topRow() {
        return getFirstVisiblePosition() + (getChildAt(0).getBottom() < rowHeight() / 2 ? 1 : 0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        if (state == SCROLL_STATE_IDLE && getChildCount() > 0 && getChildAt(0).getTop() != 0) {
            setSelectionFromTop(topRow(), 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (getChildCount() == 0) {
            return;
        }
        int center = topRow() + wheelSize / 2;
        int index = adapter.indexOf(center);
        if (index >= 0) {
            current = index;
        }
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            boolean selected = first + i == center;
            tv.setTextSize(selected ? style.selectedTextSize : style.textSize);
            // The text colours are fixed here, while the WheelView library takes them from the
            // textColor and selectedTextColor fields of WheelViewStyle.
            tv.setTextColor(selected ? 0xFF333333 : 0xFF999999);
        }
    }

    /** A tap brings the tapped item to the middle. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
        int index = adapter.indexOf(row);
        if (index >= 0) {
            current = index;
            setSelectionFromTop(row - wheelSize / 2, 0);
        }
    }
}
