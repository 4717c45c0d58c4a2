/*
 * Checks that a freshly created score database, made after the singleton is dropped, reports five
 * empty slots. It then checks that getScore returns exactly the list passed to updateScore.
 */
package com.tortavio.catpianomemorygame.db;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Before
    public void resetDatabase() throws Exception {
        TestDatabase.reset();
    }

    @Test
    public void newDatabaseHasFiveEmptySlotsAndKeepsWhatIsStored() {
        Database db = Database.getDB(RuntimeEnvironment.getApplication());
        List<ScoreRecord> empty = db.getScore();
        // An empty slot is a score of -1 with a blank date.
        assertEquals(5, empty.size());
        for (ScoreRecord record : empty) {
            assertEquals(-1, record.score);
            assertEquals("", record.date);
        }

        db.updateScore(Arrays.asList(new ScoreRecord("01-02-2026", 12), new ScoreRecord("03-04-2026", 40)));
        List<ScoreRecord> stored = db.getScore();
        // Two records in give two back, in the same order, so updateScore replaces the rows rather
        // than filling up the five slots.
        assertEquals(2, stored.size());
        assertEquals(12, stored.get(0).score);
        assertEquals("01-02-2026", stored.get(0).date);
        assertEquals(40, stored.get(1).score);
        assertEquals("03-04-2026", stored.get(1).date);
    }
}
