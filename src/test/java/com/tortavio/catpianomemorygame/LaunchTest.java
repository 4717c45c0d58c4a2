/*
 * Resolves the launcher activity through the package manager instead of naming a class, so the
 * test follows whatever the manifest declares. In a new Robolectric application no answer is
 * stored yet, so the consent dialog must be showing. The test renders the dialog over the activity
 * into a PNG, taps no, and expects the first screen to open with npa true.
 */
package com.tortavio.catpianomemorygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone's home screen does, from the manifest's MAIN/LAUNCHER activity, and
 * saves a picture of what it shows in target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void firstLaunchAsksAboutAdsAndOpensTheFirstScreen() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // asSubclass throws at once if the manifest's launcher is not an Activity.
        Class<? extends Activity> launcherClass =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        savePicture(activity.getWindow().getDecorView(), dialog.getWindow().getDecorView());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs whatever the click posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FirstScreenActivity.class.getName(), next.getComponent().getClassName());
        // The no button stores npa true, and the default false makes a missing extra fail.
        assertTrue(next.getBooleanExtra("npa", false));
        assertTrue(activity.isFinishing());
    }

    private static void savePicture(View screen, View dialog) throws Exception {
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        screen.draw(canvas);
        // The dialog has its own window, so it is drawn separately after the canvas is shifted to
        // centre it. A 1080 by 1920 screen and an 800 by 400 dialog give a shift of 140 and 760.
        canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
        dialog.draw(canvas);
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
