package com.bravano.vvportal;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.touchv.agxsE73.R;

/**
 * The app's screens. Each screen sends its page statistic when it comes to the front and its
 * favourite statistic when it leaves it; the messages below may be shown from any thread.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        sendPageStat();
    }

    @Override
    protected void onPause() {
        sendFavStat();
        super.onPause();
    }

    protected void sendPageStat() {
    }

    protected void sendFavStat() {
    }

    public void showToast(int resId) {
        runOnUiThread(() -> Toast.makeText(this, resId, Toast.LENGTH_SHORT).show());
    }

    public void showNetworkError() {
        showToast(R.string.network_error);
    }

    /**
     * The course could not be loaded or filled from the server: the screen says so and closes.
     */
    public void onCourseDataMissing() {
        showToast(R.string.course_data_missing);
        runOnUiThread(this::finish);
    }
}
