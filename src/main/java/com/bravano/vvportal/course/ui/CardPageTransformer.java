package com.bravano.vvportal.course.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks and fades the pages beside the current one in proportion to their distance from it,
 * down to minScale and minAlpha, and keeps offscreenPages pages on each side alive.
 */
class CardPageTransformer implements ViewPager.PageTransformer {
    private final float minScale;
    private final float minAlpha;

    CardPageTransformer(ViewPager pager, float minScale, float minAlpha, int offscreenPages) {
        this.minScale = minScale;
        this.minAlpha = minAlpha;
        pager.setOffscreenPageLimit(offscreenPages);
    }

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - minScale) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - minAlpha) * distance);
    }
}
