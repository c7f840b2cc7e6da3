package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Stand-in for SmartRefreshLayout's BallPulseFooter: a spinner shown while the layout is pulled
 * up (normal colour) and while it loads (animating colour); also the layout's default footer.
 */
public class BallPulseFooter extends ProgressBar implements RefreshFooter {
    private int normalColor;
    private int animatingColor;

    public BallPulseFooter(Context context) {
        super(context);
    }

    public BallPulseFooter setNormalColor(int color) {
        normalColor = color;
        tint();
        return this;
    }

    public BallPulseFooter setAnimatingColor(int color) {
        animatingColor = color;
        tint();
        return this;
    }

    /** The layout marks the footer activated while loading. */
    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        tint();
    }

    private void tint() {
        int color = isActivated() ? animatingColor : normalColor;
        if (color != 0) {
            getIndeterminateDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
