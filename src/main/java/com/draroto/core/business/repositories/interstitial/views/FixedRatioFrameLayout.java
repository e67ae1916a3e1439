/*
 * Measures itself at an exact width and height taken from ScreenMetricsHelper, so whatever size
 * its parent offers, the layout and its children are laid out at that screen size.
 */
package com.draroto.core.business.repositories.interstitial.views;

import android.widget.FrameLayout;

import app.core.ads.ui.layout.size.screen.ScreenMetricsHelper;

public class FixedRatioFrameLayout extends FrameLayout {
    protected FixedRatioFrameLayout() {
        super(null);
    }

    // Ignores the parent's constraints and always takes the size given by ScreenMetricsHelper.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(ScreenMetricsHelper.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(ScreenMetricsHelper.getHeight(), MeasureSpec.EXACTLY));
    }
}
