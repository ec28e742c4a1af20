package com.bravano.vvportal.course.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.touchv.agxsE73.R;

import com.bravano.vvportal.coursecard.event.SelectUnitEvent;
import com.bravano.vvportal.preference.AppPrefs;
import com.bravano.vvportal.stub.PortalServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test (its name is not one Surefire runs by default): starts the app on the Robolectric host.
 *   mvn -B -q test -Dtest=ShowCourse -Ddata=stubs/data -Dbook=101
 * Starts the portal stand-in on the data folder, points the API domain at it and launches the
 * course screen for the book id (the empty content database makes it fill the course from the
 * stand-in), then prints the screen's text and writes target/screenshots/CourseSelect.png.
 * With -Dunit=U (and -Dlesson=L, default 0) it then opens that lesson's cards from the course
 * screen and writes target/screenshots/CourseCard.png too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowCourse {

    @Test
    public void show() throws Exception {
        PortalServer server = PortalServer.start(Paths.get(System.getProperty("data", "stubs/data")), 0);
        AppPrefs.saveApiDomain(server.url());
        ActivityController<CourseSelectActivity> controller = CourseScreen.launch(Integer.getInteger("book", 101));
        CourseScreen.loaded(controller.get());
        View screen = controller.get().getWindow().getDecorView();
        show(screen, "CourseSelect");
        if (System.getProperty("unit") != null) {
            showCards(controller.get(), Integer.getInteger("unit"), Integer.getInteger("lesson", 0));
        }
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * -Dunit=U -Dlesson=L: picks that lesson (indexes in the course) as the course menu does and
     * taps its card, which starts the card screen; that screen is then run and shown as CourseCard.
     */
    private static void showCards(CourseSelectActivity activity, int unit, int lesson) throws Exception {
        CourseSelectFragment fragment = CourseScreen.fragment(activity);
        EventBus.getDefault().post(new SelectUnitEvent(unit, lesson));
        CourseScreen.waitFor(() -> fragment.pager.getCurrentItem() == lesson && fragment.getChildFragmentManager()
                .getFragments().stream().anyMatch(f -> f instanceof CourseLessonFragment && f.isResumed()));
        fragment.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof CourseLessonFragment && f.isResumed())
                .findFirst().get().getView().findViewById(R.id.card_course_lesson).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<CourseCardActivity> cards = Robolectric.buildActivity(CourseCardActivity.class, intent).setup();
        CourseCardActivity card = cards.get();
        CourseScreen.waitFor(() -> card.pagerAdapter != null && card.btnFav.getVisibility() == View.VISIBLE);
        // Native graphics mode never ends the circular reveal (a render-thread animation): end it
        // here as its animator would, which fades the course-coloured mask away.
        new RevealInListener(card).onAnimationEnd(null);
        CourseScreen.waitFor(() -> true);
        show(card.getWindow().getDecorView(), "CourseCard");
        cards.pause().stop().destroy();
    }

    private static void show(View screen, String name) throws Exception {
        System.out.println("Screen " + name + ": " + String.join(" | ", CourseScreen.visibleText(screen)));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
