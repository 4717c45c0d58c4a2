/*
 * Robolectric tests for the first screen and for the options menu it shares with the high score
 * screen. Each test clears the Database singleton first and builds activities with npa true. It
 * checks that the game and score screens they open get npa true as well, so the choice made at
 * launch survives each hop.
 */
package com.tortavio.catpianomemorygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.tortavio.catpianomemorygame.db.TestDatabase;
import com.tortavio.catpianomemorygame.soundgenerator.SoundGeneratorActivity;
import com.tortavio.catpianomemorygame.ui.ConsentActivity;
import com.tortavio.catpianomemorygame.ui.PrivacyPolicyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenActivityTest {

    @Before
    public void resetDatabase() throws Exception {
        TestDatabase.reset();
    }

    private static Intent withNpa() {
        return new Intent().putExtra("npa", true);
    }

    @Test
    public void buttonsOpenTheGameAndTheScoresWithNpaAndFinish() {
        // A finishing activity cannot be reused, so each button gets its own freshly built first
        // screen.
        for (int button : new int[] {R.id.sbutton, R.id.scoreb}) {
            ActivityController<FirstScreenActivity> controller =
                    Robolectric.buildActivity(FirstScreenActivity.class, withNpa()).setup();
            FirstScreenActivity activity = controller.get();
            assertTrue(activity.findViewById(R.id.adManagerAdView) instanceof AdManagerAdView);
            // a later resume, as when an interstitial closes, shows none again
            controller.pause().resume();

            // Clicking starts the next activity; Robolectric records the intent instead of
            // launching it, and getNextStartedActivity reads it back.
            activity.findViewById(button).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            Class<?> expected = button == R.id.sbutton ? SoundGeneratorActivity.class : HighScoreActivity.class;
            assertEquals(expected.getName(), next.getComponent().getClassName());
            // The default false means a missing extra fails the check.
            assertTrue(next.getBooleanExtra("npa", false));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void menuOnBothScreensOpensPrivacyPolicyAndConsent() {
        for (Class<? extends Activity> screen : new Class[] {FirstScreenActivity.class, HighScoreActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen, withNpa()).setup().get();
            // A PopupMenu is just a way to get a real, empty Menu for onCreateOptionsMenu to fill.
            Menu menu = new PopupMenu(activity, null).getMenu();
            assertTrue(activity.onCreateOptionsMenu(menu));

            assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.privacy_policy)));
            Intent privacy = shadowOf(activity).getNextStartedActivity();
            assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
            // The recorded intent is used to build the policy screen, whose content frame holds
            // the TextView as its first child.
            PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
            TextView text = (TextView) ((android.view.ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(policy.getString(R.string.privacy_policy_text), text.getText().toString());

            assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_gdpr_compliance)));
            Intent consent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ConsentActivity.class.getName(), consent.getComponent().getClassName());
            // resetConsent true makes ConsentActivity show its dialog again even when an answer is
            // already stored.
            assertTrue(consent.getBooleanExtra("resetConsent", false));
        }
    }
}
