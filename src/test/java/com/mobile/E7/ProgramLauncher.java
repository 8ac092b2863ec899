/*
 * Starts the local platform server first, so that requests the app makes while starting are
 * answered. It then launches the first activity and replays each activity start that each new
 * activity records, until one starts nothing more. The last activity's window, with any showing
 * dialog drawn centred over it, is painted into a bitmap and saved as a PNG. The server is stopped
 * in every case.
 */
package com.mobile.E7;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mobile.E7.util.GuiderEmptyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import platform.PlatformServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program under Robolectric, its host: the platform stand-in on 127.0.0.1:8080 (where the
 * privacy setting points), then the Application and the launcher activity, following the screens it
 * opens; saves a screenshot of what shows to target/screenshot.png. Run by build/start.sh; not part
 * of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramLauncher {

    @Test
    public void start() throws Exception {
        // Port 8080 must be free, and the data path is resolved against the working directory.
        PlatformServer server = PlatformServer.fromFile("stubs/platform/data.json").start(8080);
        try {
            // setup runs the activity through create, start and resume.
            Activity activity = Robolectric.buildActivity(GuiderEmptyActivity.class).setup().get();
            // getNextStartedActivity consumes the recorded intent, and each new activity is asked
            // in turn for its own next start.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                // The recorded intent is passed on, so its extras reach the new activity; the
                // class is loaded by the name in its component.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                // Runs the tasks posted to the main looper so that posted callbacks finish before
                // the next activity is checked.
                ShadowLooper.idleMainLooper();
            }
            View decor = activity.getWindow().getDecorView();
            // The bitmap takes the laid-out size of the decor view; a width or height of zero
            // makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            // A dialog has its own window, so drawing the activity's decor view does not include
            // it.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View dialogView = dialog.getWindow().getDecorView();
                // Centres the dialog. With a 1080×1920 decor and an 800×400 dialog, the canvas
                // shifts by 140 and 760.
                canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
                dialogView.draw(canvas);
            }
            File out = new File("target/screenshot.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("shows " + activity.getClass().getName() + (dialog != null && dialog.isShowing() ? " with a dialog" : "") + "; screenshot " + out.getAbsolutePath());
        } finally {
            // Runs even when startup throws, freeing port 8080 for the next run.
            server.stop();
        }
    }
}
