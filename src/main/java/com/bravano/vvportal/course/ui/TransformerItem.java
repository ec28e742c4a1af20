package com.bravano.vvportal.course.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks the lesson pages beside the current one, to nine tenths at one page away.
 */
class TransformerItem implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float scale = 1 - Math.min(Math.abs(position), 1) * 0.1f;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
