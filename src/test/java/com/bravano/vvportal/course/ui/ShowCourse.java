package com.bravano.vvportal.course.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bravano.vvportal.preference.AppPrefs;
import com.bravano.vvportal.stub.PortalServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        // OPTION FOR ISSUE 8 (open a lesson's cards the same way): with -Dlesson=N, show lesson N's page,
        // click it (OpenCardEvent), build the started CourseCardActivity intent and show(...) that screen.
        controller.pause().stop().destroy();
        server.stop();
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
