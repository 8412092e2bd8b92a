/*
 * Builds and fills the shared title bar that an activity has already inflated from
 * common_title_bar, following a builder pattern. Builder collects the activity, texts, colour,
 * icon, line flag and right-hand listener. builder() creates the CommonTitleBar, and its
 * constructor calls applyView right away, which looks each view up in the activity. The activity's
 * content view must therefore already contain the bar's ids when builder() is called, or the
 * findViewById lookups return null and the first setText fails. The back area's listener forwards
 * to the activity's own onClick before finishing it.
 */
package com.belderix.johnson.widget.titlebar;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderix.johnson.R;

/**
 * Fills the title bar included at the top of the activity's layout (layout common_title_bar).
 */
public class CommonTitleBar implements ITitleBar {

    /**
     * Holds the values applyView reads; the builder stays referenced for the bar's lifetime.
     */
    private Builder builder;
    private TextView tv_title_center;

    /**
     * Private, so the Builder is the only way to create a bar, and every bar is applied as soon as
     * it exists.
     */
    private CommonTitleBar(Builder builder) {
        this.builder = builder;
        applyView();
    }

    @Override
    public int bindLayoutId() {
        // Names the layout the hosting screen is expected to include; applyView itself only
        // searches the activity's views.
        return R.layout.common_title_bar;
    }

    @Override
    public void applyView() {
        Activity activity = builder.activity;
        tv_title_center = activity.findViewById(R.id.tv_title_center);
        tv_title_center.setText(builder.title);
        // Zero is the int field's default, so a colour left unset keeps whatever colour the layout
        // gives the title.
        if (builder.titleColor != 0) {
            tv_title_center.setTextColor(activity.getResources().getColor(builder.titleColor));
        }
        // As with the colour, 0 means no icon was set, and the layout's own image stays.
        if (builder.leftIcon != 0) {
            ((ImageView) activity.findViewById(R.id.iv_title_left)).setImageResource(builder.leftIcon);
        }
        // showLine defaults to false, so the divider is hidden unless isShowLine(true) was called.
        activity.findViewById(R.id.v_title_line).setVisibility(builder.showLine ? View.VISIBLE : View.GONE);
        TextView tv_title_right = activity.findViewById(R.id.tv_title_right);
        // A right text or listener that was never set is passed as null, which leaves the right
        // view with no text and no click handler.
        tv_title_right.setText(builder.rightText);
        tv_title_right.setOnClickListener(builder.rightClickListener);
        activity.findViewById(R.id.ral_finish).setOnClickListener(v -> {
            // Most screens finish in their own onClick; the others still go back here.
            if (activity instanceof View.OnClickListener) {
                ((View.OnClickListener) activity).onClick(v);
            }
            // The forwarded onClick may already have finished the activity; this check keeps
            // finish from being called a second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        });
    }

    /**
     * Set by the constructor's applyView, so it is non-null for any bar that builder() returned.
     */
    public TextView getTitleView() {
        return tv_title_center;
    }

    /**
     * Each setter returns the builder so calls chain; nothing is validated until applyView runs.
     */
    public static class Builder {

        private Activity activity;
        private String title;
        private int titleColor;
        private int leftIcon;
        private boolean showLine;
        private String rightText;
        private View.OnClickListener rightClickListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * A colour resource id.
         */
        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setLeftIcon(int leftIcon) {
            this.leftIcon = leftIcon;
            return this;
        }

        public Builder isShowLine(boolean showLine) {
            this.showLine = showLine;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setRightClickListener(View.OnClickListener rightClickListener) {
            this.rightClickListener = rightClickListener;
            return this;
        }

        /**
         * Also applies the bar to the activity, so call it only after the activity's layout is
         * set.
         */
        public CommonTitleBar builder() {
            return new CommonTitleBar(this);
        }
    }
}
