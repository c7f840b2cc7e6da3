package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for SuperTextView (com.allen.library), used as the screens' title bar: a left icon,
 * a centre title, a right text and a right icon.
 * From XML it reads only framework attributes: android:text (title), android:textColor (both
 * texts, white by default), android:drawableLeft / android:drawableRight (the two icons).
 */
public class SuperTextView extends RelativeLayout {
    // obtainStyledAttributes needs the ids in ascending order
    private static final int[] ATTRS = {android.R.attr.textColor, android.R.attr.text,
            android.R.attr.drawableLeft, android.R.attr.drawableRight};

    private final ImageView leftIcon;
    private final ImageView rightIcon;
    private final TextView centerText;
    private final TextView rightText;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftIcon = addIcon(RelativeLayout.ALIGN_PARENT_LEFT);
        rightIcon = addIcon(RelativeLayout.ALIGN_PARENT_RIGHT);
        centerText = addText(RelativeLayout.CENTER_IN_PARENT, 18);
        rightText = addText(RelativeLayout.ALIGN_PARENT_RIGHT, 15);
        rightText.setPadding(dp(12), 0, dp(12), 0);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        int color = a.getColor(0, Color.WHITE);
        centerText.setTextColor(color);
        rightText.setTextColor(color);
        centerText.setText(a.getText(1));
        leftIcon.setImageDrawable(a.getDrawable(2));
        rightIcon.setImageDrawable(a.getDrawable(3));
        a.recycle();
        leftIcon.setVisibility(leftIcon.getDrawable() == null ? GONE : VISIBLE);
        rightIcon.setVisibility(rightIcon.getDrawable() == null ? GONE : VISIBLE);
    }

    private ImageView addIcon(int rule) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setPadding(dp(12), dp(12), dp(12), dp(12));
        LayoutParams lp = new LayoutParams(dp(48), dp(48));
        lp.addRule(rule);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(iv, lp);
        return iv;
    }

    private TextView addText(int rule, int sp) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        addView(tv, lp);
        return tv;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public SuperTextView setCenterString(String s) {
        centerText.setText(s);
        return this;
    }

    public SuperTextView setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
        leftIcon.setVisibility(VISIBLE);
        return this;
    }

    public SuperTextView setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
        rightIcon.setVisibility(VISIBLE);
        return this;
    }

    public SuperTextView setRightString(String s) {
        rightText.setText(s);
        return this;
    }

    public SuperTextView setRightTextColor(int color) {
        rightText.setTextColor(color);
        return this;
    }

    public ImageView getLeftIconIV() {
        return leftIcon;
    }

    public ImageView getRightIconIV() {
        return rightIcon;
    }

    public TextView getRightTextView() {
        return rightText;
    }
}
