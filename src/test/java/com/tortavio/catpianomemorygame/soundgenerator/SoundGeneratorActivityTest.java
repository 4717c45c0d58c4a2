/*
 * Drives the game screen under Robolectric. A fake accelerometer lets a shake start the game,
 * advancing the main looper's clock moves the timed note playback forward, and touches go straight
 * to the piano view. The shadow of the private SoundPool records which note resources were played.
 */
package com.tortavio.catpianomemorygame.soundgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.tortavio.catpianomemorygame.FirstScreenActivity;
import com.tortavio.catpianomemorygame.R;
import com.tortavio.catpianomemorygame.db.Database;
import com.tortavio.catpianomemorygame.db.TestDatabase;
import com.tortavio.catpianomemorygame.pianointerface.PianoInterface;
import com.tortavio.catpianomemorygame.pianointerface.PianoPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SoundGeneratorActivityTest {
    /**
     * Sound resources in key order, so NOTES[k] is the note for piano key k.
     */
    private static final int[] NOTES = {R.raw.c4, R.raw.cs4, R.raw.d4, R.raw.ds4, R.raw.e4,
            R.raw.f4, R.raw.fs4, R.raw.g4, R.raw.gs4, R.raw.a4, R.raw.as4, R.raw.b4};

    private ActivityController<SoundGeneratorActivity> controller;
    private SoundGeneratorActivity activity;
    private ShadowSoundPool sounds;
    private Sensor accelerometer;

    @Before
    public void startGameScreen() throws Exception {
        TestDatabase.reset();
        // The sensor is added before the activity is built, so the activity can register for it.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(accelerometer);
        controller = Robolectric.buildActivity(SoundGeneratorActivity.class, new Intent().putExtra("npa", true)).setup();
        activity = controller.get();
        // soundPool is private, so it is read by reflection to get the shadow that records played
        // resources.
        Field soundPool = SoundGeneratorActivity.class.getDeclaredField("soundPool");
        soundPool.setAccessible(true);
        sounds = shadowOf((SoundPool) soundPool.get(activity));
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void shakeSideways() {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        assertTrue(shadowOf(sensors).hasListener(activity, accelerometer));
        // x jumps from 0 to 12 with gravity on z, and the tests rely on this counting as a shake.
        for (float x : new float[] {0, 12})
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, new float[] {x, 0, 9.8f}).build());
    }

    /** The middle of a key: white keys low down, below the black ones; black keys high up. */
    private void touch(int keyNumber, int action) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        float whiteWidth = display.getWidth() / 7f;
        int whitesBefore = 0;
        for (int k = 0; k < keyNumber; k++)
            if (activity.isWhite(k))
                whitesBefore++;
        // White keys are hit in their middle, and a black key on the join after the white keys
        // before it, where PianoInterface centres it. On a 1080 wide display, key 3 is hit at
        // about 309 and key 4 at about 386.
        float x = activity.isWhite(keyNumber) ? (whitesBefore + 0.5f) * whiteWidth : whitesBefore * whiteWidth;
        // White keys are hit near the bottom, below where black keys end; black keys are hit just
        // under the banner.
        float y = activity.isWhite(keyNumber) ? display.getHeight() - 10 : SoundGeneratorActivity.AD_HEIGHT + 20;
        activity.pianoInterface.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void press(int keyNumber) {
        touch(keyNumber, MotionEvent.ACTION_DOWN);
        touch(keyNumber, MotionEvent.ACTION_UP);
    }

    @Test
    public void playsRoundsUntilAWrongNoteSavesTheScore() {
        Dialog start = ShadowDialog.getLatestDialog();
        assertTrue(start.isShowing());
        assertEquals(activity.getString(R.string.start_game),
                ((TextView) start.findViewById(R.id.alert_text)).getText().toString());

        shakeSideways();
        assertFalse(start.isShowing());
        // About 650 ms after the shake, the first note is playing and held on pointer 0, the id
        // PianoInterface.play uses.
        idle(650);
        int first = activity.sequence.get(0);
        assertTrue(activity.isWhite(first));
        assertEquals(first, activity.pianoInterface.getKey(0));
        assertTrue(sounds.wasResourcePlayed(NOTES[first]));
        idle(1000);
        // A second later the shown key is released again and it is the player's turn.
        assertEquals(-1, activity.pianoInterface.getKey(0));
        assertTrue(SoundGeneratorActivity.playerTurn);

        press(first);
        idle(1000);
        assertEquals(2, activity.sequence.size());
        assertEquals(698, activity.delay);
        idle(2000);
        assertTrue(SoundGeneratorActivity.playerTurn);

        // Keys 0 and 2 are both white, so the wrong note is one the game checks, and it never
        // equals first.
        int wrong = first == 0 ? 2 : 0;
        touch(wrong, MotionEvent.ACTION_DOWN);
        assertTrue(sounds.wasResourcePlayed(R.raw.error));
        // The error sound plays on touch down, but the end dialog waits for the key to be
        // released.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        touch(wrong, MotionEvent.ACTION_UP);

        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end.isShowing());
        assertEquals(activity.getString(R.string.new_high_score, 10),
                ((TextView) end.findViewById(R.id.alert_text)).getText().toString());
        assertEquals(10, Database.getDB(activity).getScore().get(4).score);

        end.findViewById(R.id.backbb).performClick();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(FirstScreenActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("npa", false));
        activity.onBackPressed();
        back = shadowOf(activity).getNextStartedActivity();
        assertEquals(FirstScreenActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("npa", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingAsARoundStartsPlaysNoMoreNotes() {
        shakeSideways();
        // Tearing the screen down right after the shake, before the first note is due, must drop
        // the pending round.
        controller.pause().stop().destroy();
        idle(2000);
        assertTrue(activity.sequence.isEmpty());
        for (int note : NOTES)
            assertFalse(sounds.wasResourcePlayed(note));
    }

    @Test
    public void blackKeysAreNeverCheckedAgainstTheSequence() {
        shakeSideways();
        // 1700 ms covers the first note at about 650 ms and its release a second later, so the
        // player may press.
        idle(1700);
        press(1);
        assertFalse(activity.gameOver);
        assertEquals(-1, activity.playerNote);
        assertFalse(sounds.wasResourcePlayed(R.raw.error));
    }

    @Test
    public void blackKeysWinOverWhiteKeysAndTheBannerIsNoKey() {
        // A width of 700 gives white keys 100 wide and black keys 60 wide. C covers 0 up to 100, D
        // starts at 100, and C sharp covers 70 to 130.
        PianoInterface piano = new PianoInterface(activity, 700, 500);
        // x = 100 is the join of C and D; black keys cover the upper 60% below the banner
        assertEquals(1, piano.update(0, new PianoPoint(100, 150)));
        // Low down only white keys count, and x 100 is the inclusive left edge of D.
        assertEquals(2, piano.update(1, new PianoPoint(100, 450)));
        // x 50 is left of C sharp's 70, so the upper part still gives C.
        assertEquals(0, piano.update(2, new PianoPoint(50, 150)));
        // One pixel above the piano's top is banner area and returns -2.
        assertEquals(-2, piano.update(3, new PianoPoint(100, SoundGeneratorActivity.AD_HEIGHT - 1)));
    }

    @Test
    public void bannerMadeInCodeLiesOverThePiano() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // In the content frame, later children are drawn over earlier ones, so the header added
        // second lies over the piano.
        assertSame(activity.pianoInterface, content.getChildAt(0));
        LinearLayout header = (LinearLayout) content.getChildAt(1);
        assertTrue(header.getChildAt(0) instanceof AdManagerAdView);
    }
}
