/*
 * Checks that the score screen lists stored scores best first. It also checks that both its back
 * button and the system back key return to the first screen with npa kept, and that they finish
 * the activity. The database is cleared before the test, so only the records stored here are
 * shown.
 */
package com.tortavio.catpianomemorygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.tortavio.catpianomemorygame.db.Database;
import com.tortavio.catpianomemorygame.db.ScoreRecord;
import com.tortavio.catpianomemorygame.db.TestDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HighScoreActivityTest {

    @Before
    public void resetDatabase() throws Exception {
        TestDatabase.reset();
    }

    private static String text(HighScoreActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowScoresBestFirstAndBackReturnsToTheFirstScreen() {
        // Five records in no order, two of them empty slots marked by a score of -1 and a blank
        // date.
        Database.getDB(RuntimeEnvironment.getApplication()).updateScore(Arrays.asList(
                new ScoreRecord("", -1), new ScoreRecord("02-03-2026", 7), new ScoreRecord("", -1),
                new ScoreRecord("01-03-2026", 42), new ScoreRecord("04-03-2026", 15)));
        Intent intent = new Intent().putExtra("npa", true);
        HighScoreActivity activity = Robolectric.buildActivity(HighScoreActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.score_title), text(activity, R.id.score));
        // Rows are ranked by score, 42 then 15 then 7, not by the order they were stored in.
        assertEquals("1.          42          01-03-2026", text(activity, R.id.score1));
        assertEquals("2.          15          04-03-2026", text(activity, R.id.score2));
        // A one-digit score is followed by two more spaces than a two-digit one.
        assertEquals("3.          7            02-03-2026", text(activity, R.id.score3));
        // Empty slots show only their rank.
        assertEquals("4.", text(activity, R.id.score4));
        assertEquals("5.", text(activity, R.id.score5));

        activity.findViewById(R.id.backb).performClick();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(FirstScreenActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("npa", false));
        assertTrue(activity.isFinishing());

        // A second instance tests the system back key, since the first one is finishing.
        HighScoreActivity again = Robolectric.buildActivity(HighScoreActivity.class, intent).setup().get();
        again.onBackPressed();
        back = shadowOf(again).getNextStartedActivity();
        assertEquals(FirstScreenActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("npa", false));
        assertTrue(again.isFinishing());
    }
}
