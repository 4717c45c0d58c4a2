/*
 * Checks, under Robolectric, that ImageUtils.openImage starts a view intent for an image URI and
 * shows a toast when nothing can open it. The order matters: the first call runs while any intent
 * is accepted, then activity checking is switched on so the second call finds no viewer.
 */
package com.tortavio.catpianomemorygame.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    @Test
    public void handsTheImageToAViewerOrSaysThatNoneCan() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Uri image = Uri.parse("content://com.tortavio.catpianomemorygame/cat.png");

        new ImageUtils().openImage(image, activity);
        // The shadow records started intents rather than launching them, so the test reads back
        // what openImage sent.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(image, viewer.getData());
        assertEquals("image/*", viewer.getType());
        // A mask test, since other flags may also be set.
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // with activities checked, no viewer app can take the intent
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        new ImageUtils().openImage(image, activity);
        // Only the toast's opening words are matched.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No picture viewing app found"));
    }
}
