package com.google.android.material.appbar;

/**
 * STAND-IN for the material library's AppBarLayout, which this app neither uses nor ships.
 * SmartRefreshLayout 2.x links its CoordinatorLayout support (DesignUtil) against this class's
 * listener, and the JVM refuses to link DesignUtil without it (NoClassDefFoundError when a refresh
 * layout with content is attached). The card screen has no app bar, so nothing here is called.
 */
public class AppBarLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
