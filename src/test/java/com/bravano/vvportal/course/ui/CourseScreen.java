package com.bravano.vvportal.course.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: launches the course screen for a book and waits for its background work.
 */
final class CourseScreen {

    static ActivityController<CourseSelectActivity> launch(int bookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseSelectActivity.class)
                .putExtra(CourseSelectActivity.EXTRA_BOOK_ID, bookId);
        return Robolectric.buildActivity(CourseSelectActivity.class, intent).setup();
    }

    static CourseSelectFragment fragment(CourseSelectActivity activity) {
        return (CourseSelectFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Runs main-thread work (clock moving on) until the condition holds; fails after ten seconds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /** Waits until the fragment shows a unit: its pager has pages and its pull areas have text. */
    static CourseSelectFragment loaded(CourseSelectActivity activity) throws Exception {
        CourseSelectFragment fragment = fragment(activity);
        waitFor(() -> fragment.pager.getAdapter() != null && fragment.tvLoadRight.length() > 0);
        return fragment;
    }

    /** The text of every shown TextView, in layout order. */
    static List<String> visibleText(View view) {
        List<String> text = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            text.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.addAll(visibleText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text;
    }
}
