package com.bravano.vvportal.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that can be pulled past its first and its last page. While it is pulled, the pages
 * follow the finger at half its distance and the load view of that side shows; a release past
 * the threshold tells the listener which side was pulled.
 */
public class FlexibleViewPager extends ViewPager {
    /** How far the pages must follow the pull, in dp, for a release to count. */
    private static final int PULL_THRESHOLD_DP = 48;

    /** Told which side was pulled past the threshold and released. */
    public interface OnRefreshListener {
        /** Pulled past the first page. */
        void onLeftRefresh();

        /** Pulled past the last page. */
        void onRightRefresh();
    }

    private View loadLeft;
    private View loadRight;
    private OnRefreshListener refreshListener;
    private float downX;
    private boolean atFirst;
    private boolean atLast;
    private float pull;

    public FlexibleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The views shown while the pager is pulled past its first (left) or last (right) page.
     */
    public void setLoadViews(View left, View right) {
        loadLeft = left;
        loadRight = right;
        showPull(0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Raw coordinates, since the pager itself moves with the pull.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                atFirst = getCurrentItem() == 0;
                atLast = getAdapter() != null && getCurrentItem() == getAdapter().getCount() - 1;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                showPull((dx > 0 && atFirst) || (dx < 0 && atLast) ? dx / 2 : 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float released = pull;
                float threshold = PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
                showPull(0);
                if (refreshListener != null && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (released >= threshold) {
                        refreshListener.onLeftRefresh();
                    } else if (released <= -threshold) {
                        refreshListener.onRightRefresh();
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showPull(float distance) {
        pull = distance;
        setTranslationX(distance);
        loadLeft.setVisibility(distance > 0 ? VISIBLE : INVISIBLE);
        loadRight.setVisibility(distance < 0 ? VISIBLE : INVISIBLE);
    }
}
