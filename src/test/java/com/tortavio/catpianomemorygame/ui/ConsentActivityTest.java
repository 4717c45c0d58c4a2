/*
 * Launches the consent screen four times in one test with shared stored preferences. It checks
 * that the question is asked once, the answer is kept, and the question is asked again only with
 * resetConsent.
 */
package com.tortavio.catpianomemorygame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.tortavio.catpianomemorygame.FirstScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentActivityTest {

    private static Intent launch(Intent intent, Integer button) {
        // Clears earlier dialogs so getLatestDialog returns null when this launch shows none.
        ShadowDialog.reset();
        ConsentActivity activity = Robolectric.buildActivity(ConsentActivity.class, intent).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (button == null) {
            assertNull(dialog);
        } else {
            dialog.getButton(button).performClick();
            // The button's listener runs through a message on the main looper, so the looper is
            // run before checking that the activity finished.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FirstScreenActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void keptAnswerOpensTheFirstScreenAtOnceUntilResetAsksAgain() {
        // Yes stores false; each default is the opposite of the expected value, so a missing extra
        // fails.
        assertFalse(launch(new Intent(), AlertDialog.BUTTON_POSITIVE).getBooleanExtra("npa", true));
        assertFalse(launch(new Intent(), null).getBooleanExtra("npa", true));

        Intent reset = new Intent().putExtra("resetConsent", true);
        // resetConsent shows the dialog despite the stored answer, and no replaces that answer
        // with true.
        assertTrue(launch(reset, AlertDialog.BUTTON_NEGATIVE).getBooleanExtra("npa", false));
        assertTrue(launch(new Intent(), null).getBooleanExtra("npa", false));
    }
}
