/*
 * A memory game on a landscape touch piano: a sideways shake of the device starts a game, and each
 * round appends one random white key to a sequence, plays the whole sequence back and then lets
 * the player repeat it. Playback runs as a chain of CountDownTimers (start, note hold, gap,
 * hand-over), each creating the next and stored in roundTimer. The touch listener judges each
 * first-finger press against the sequence and plays the note or the error sample. When the finger
 * lifts, it either schedules the next, longer round or scores and saves the game and shows a
 * dialog. The sensor, timer and touch code are coupled only through the shared fields sequence,
 * currentNote, playerNote, playerTurn, gameOver and delay.
 */
package com.tortavio.catpianomemorygame.soundgenerator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortavio.catpianomemorygame.FirstScreenActivity;
import com.tortavio.catpianomemorygame.R;
import com.tortavio.catpianomemorygame.db.Database;
import com.tortavio.catpianomemorygame.db.ScoreRecord;
import com.tortavio.catpianomemorygame.pianointerface.PianoInterface;
import com.tortavio.catpianomemorygame.pianointerface.PianoPoint;
import com.tortavio.catpianomemorygame.ui.ads.DbdBannerAd;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Acts as its own accelerometer listener, so onCreate and onResume register this object and
 * onPause removes it.
 */
public class SoundGeneratorActivity extends Activity implements SensorEventListener {
    public static float AD_HEIGHT = 100;
    /**
     * Change on the x or y axis, in m/s², below which that axis counts as still; z is tracked but
     * never filtered or compared.
     */
    private final float NOISE = 8.0f;
    private static final int INVALID_POINTER_ID = -1;
    private Sensor mAccelerometer;
    private SensorManager mSensorManager;
    /**
     * Previous accelerometer reading, so each event is compared with the one before; mInitialized
     * stays false until the first event seeds these.
     */
    private float mLastX, mLastY, mLastZ;
    private boolean mInitialized;
    /**
     * Id of the pointer from the latest ACTION_DOWN; stays -1 until the first touch.
     */
    private int mActivePointerId = INVALID_POINTER_ID;
    private int moveKey = -1;
    /**
     * True only while the player may answer; the touch listener ignores every event otherwise.
     * playerTurnTimer sets it, and playSequence and ACTION_UP clear it.
     */
    public static boolean playerTurn;
    /**
     * Key indices 0 to 11, all white keys; it grows by one per round and is emptied only by
     * restartGame.
     */
    List<Integer> sequence = new ArrayList<Integer>();
    /**
     * Milliseconds each note is held during playback; starts at 700 and drops by 2 per completed
     * round until it reaches 100.
     */
    int delay = 700;
    /**
     * True between games; changeSound starts a game only while it is true, and any wrong key sets
     * it true again.
     */
    boolean gameOver = true;
    int score = 0;
    List<ScoreRecord> scores = new ArrayList<ScoreRecord>();
    ScoreRecord currentScore = null;
    List<Integer> notes = new ArrayList<Integer>();
    PianoInterface pianoInterface;
    int error;
    private SoundPool soundPool;
    float volume;
    boolean loaded = false;
    /**
     * Index in sequence of the note now being played back.
     */
    int currentNote = 0;
    /**
     * Index of the player's latest answer in this round; -1 before the first, because isRightNote
     * increments before comparing.
     */
    int playerNote = -1;
    boolean newHigh = false;
    /**
     * Key from the latest first-finger press, so extra fingers on that same key do not sound it
     * twice.
     */
    int firstPlayed = -2;
    /**
     * Cycles from 1 to maxSoundBanks, wrapping back to 1; with both at 1 it always lands on 1.
     */
    int soundBank = 1;
    int maxSoundBanks = 1;
    Boolean npa = false;
    /**
     * Debounce for shakes: cleared when a game starts and set again one second later by
     * soundBankThread.
     */
    boolean shake = true;
    Database db = Database.getDB(this);
    boolean rightKey = false;
    /**
     * Dialog most recently shown; kept so startGameTimer and the dialog's back button can dismiss
     * it.
     */
    Dialog alert = null;
    DbdBannerAd dbdBannerAd;
    // The one timer running in a round; each timer starts the next.
    CountDownTimer roundTimer;

    /**
     * calcScore reads scores.get(4), so the list loaded here must hold at least five records.
     */
    void getScoreRecords() {
        scores = db.getScore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        if (mSensorManager != null)
            mSensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * The first event only stores the reading; each later one compares per-axis changes against
     * the previous reading.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        if (!mInitialized) {
            mLastX = x;
            mLastY = y;
            mLastZ = z;
            mInitialized = true;
        } else {
            float deltaX = Math.abs(mLastX - x);
            float deltaY = Math.abs(mLastY - y);
            float deltaZ = Math.abs(mLastZ - z);
            // Jitter under 8 on x or y is zeroed, so when both stay small the test below is 0 > 0
            // and nothing happens; x moving by 9 while y moves by 3 gives 9 > 0 and calls
            // changeSound.
            if (deltaX < NOISE) deltaX = 0.0f;
            if (deltaY < NOISE) deltaY = 0.0f;
            mLastX = x;
            mLastY = y;
            mLastZ = z;
            // a mostly sideways shake starts a new game
            if (deltaX > deltaY)
                changeSound();
        }
    }

    /**
     * Re-arms the shake flag one second after a game starts, using a plain background thread
     * rather than a timer.
     */
    void soundBankThread() {
        Thread timer = new Thread() {
            public void run() {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                }
                shake = true;
            }
        };
        timer.start();
    }

    /**
     * Acts only when the shake flag is set and no game is running. It marks a game as running,
     * schedules the first sequence 600 ms later and reloads the samples for the next bank.
     */
    void changeSound() {
        if (shake && gameOver) {
            gameOver = false;
            startGameTimer();
            soundBank++;
            if (soundBank > maxSoundBanks)
                soundBank = 1;
            addNotes(soundBank);
            shake = false;
            soundBankThread();
        }
    }

    /**
     * requestWindowFeature has to come before setContentView, as Android rejects window features
     * once content is added. setTouchHandler needs pianoInterface to exist, and setSound must run
     * before any note can be played.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        npa = getIntent().getBooleanExtra("npa", false);
        mInitialized = false;
        mSensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Display display = getWindowManager().getDefaultDisplay();
        // Display size in pixels; PianoInterface uses it to lay out the keys.
        int x = display.getWidth();
        int y = display.getHeight();
        pianoInterface = new PianoInterface(this, x, y);
        setContentView(pianoInterface);
        setTouchHandler();
        setSound();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout linlaHeaderAd = new LinearLayout(this);
        linlaHeaderAd.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linlaHeaderAd.setOrientation(LinearLayout.HORIZONTAL);
        linlaHeaderAd.setMinimumHeight((int) getResources().getDimension(R.dimen.ad_height_narrow));
        linlaHeaderAd.setBackgroundColor(getResources().getColor(R.color.ad_piano));
        linlaHeaderAd.setGravity(Gravity.CENTER_HORIZONTAL);
        linlaHeaderAd.addView(getAdView());

        // addContentView lays the ad strip over the piano view instead of replacing it.
        addContentView(linlaHeaderAd, layoutParams);
        getScoreRecords();
        showAlert(getString(R.string.start_game));
    }

    /**
     * Starts the mobile ads SDK with an empty completion callback, then builds a standard banner;
     * npa comes from the launching intent and is handed to DbdBannerAd.
     */
    private AdManagerAdView getAdView() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

        dbdBannerAd = new DbdBannerAd(npa);
        return dbdBannerAd.showAdProgrammatically(this, adUnitId, AdSize.BANNER);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Returns to the first screen with the fromKeyboard and npa extras and closes the game.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getBaseContext(), FirstScreenActivity.class);
        intent.putExtra("fromKeyboard", true);
        intent.putExtra("npa", npa);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // A round still playing stops, and the samples are freed.
        if (roundTimer != null)
            roundTimer.cancel();
        soundPool.release();
        super.onDestroy();
    }

    /**
     * Builds a pool of up to 10 simultaneous streams on the music stream. Volume is the music
     * stream's current level over its maximum, so 7 of 15 gives about 0.47. A muted stream (0) is
     * raised to full volume.
     */
    void setSound() {
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (volume == 0)
            volume = 1.0f;
        addNotes(1);
    }

    /**
     * Samples load in chromatic order from C4 to B4, so list index equals key index. The sharps
     * land on 1, 3, 6, 8 and 10, which are the indices isWhite rejects. Only bank 1 fills notes;
     * the error sample is reloaded for every bank.
     */
    void addNotes(int bank) {
        // The previous samples are unloaded, so each new game does not load them once more.
        for (int note : notes)
            soundPool.unload(note);
        soundPool.unload(error);
        notes.clear();
        if (bank == 1) {
            notes.add(soundPool.load(this, R.raw.c4, 1));
            notes.add(soundPool.load(this, R.raw.cs4, 1));
            notes.add(soundPool.load(this, R.raw.d4, 1));
            notes.add(soundPool.load(this, R.raw.ds4, 1));
            notes.add(soundPool.load(this, R.raw.e4, 1));
            notes.add(soundPool.load(this, R.raw.f4, 1));
            notes.add(soundPool.load(this, R.raw.fs4, 1));
            notes.add(soundPool.load(this, R.raw.g4, 1));
            notes.add(soundPool.load(this, R.raw.gs4, 1));
            notes.add(soundPool.load(this, R.raw.a4, 1));
            notes.add(soundPool.load(this, R.raw.as4, 1));
            notes.add(soundPool.load(this, R.raw.b4, 1));
        }
        error = soundPool.load(this, R.raw.error, 1);
    }

    /**
     * Uniform over 0 to 11 inclusive, using a new Random on each call.
     */
    int getRandomNote() {
        return new Random().nextInt(12);
    }

    /**
     * Lights the key, sounds its sample and schedules its release; currentNote must be a valid
     * index into sequence.
     */
    void playNote() {
        int keyNumber = sequence.get(currentNote);
        pianoInterface.play(keyNumber);
        soundPool.play(notes.get(keyNumber), volume, volume, 1, 0, 1f);
        noteTimer();
    }

    /**
     * After delay ms the key is released, then either a 100 ms gap leads to the next note or,
     * after the last note, the player's turn begins. With three notes at 700 ms, playback takes
     * 3·700 + 2·100 = 2300 ms, plus 300 ms before input opens.
     */
    void noteTimer() {
        roundTimer = new CountDownTimer(delay, delay) {
            @Override
            public void onFinish() {
                pianoInterface.releaseKey(0);
                if (currentNote < sequence.size() - 1) {
                    currentNote++;
                    noteDelayTimer();
                } else
                    playerTurnTimer();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    /**
     * Waits 300 ms after playback, then resets the answer index and opens input.
     */
    void playerTurnTimer() {
        roundTimer = new CountDownTimer(300, 300) {
            @Override
            public void onFinish() {
                playerNote = -1;
                playerTurn = true;
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    /**
     * Closes the start or score dialog, and after 600 ms plays the first round.
     */
    void startGameTimer() {
        if (alert != null)
            alert.dismiss();
        roundTimer = new CountDownTimer(600, 600) {
            @Override
            public void onFinish() {
                playSequence();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    /**
     * Silent 100 ms gap between two played-back notes.
     */
    void noteDelayTimer() {
        roundTimer = new CountDownTimer(100, 100) {
            @Override
            public void onFinish() {
                playNote();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    /**
     * Blocks input while playing. Draws again until the key is white, which succeeds 7 times in 12
     * per draw. Appends the key and replays the whole sequence from its start.
     */
    void playSequence() {
        playerTurn = false;
        int notekey = getRandomNote();
        while (!isWhite(notekey))
            notekey = getRandomNote();
        sequence.add(notekey);
        currentNote = 0;
        playNote();
    }

    /**
     * playerNote starts at -1, so the first call checks sequence[0], the second sequence[1], and
     * so on.
     */
    boolean isRightNote(int note) {
        playerNote++;
        return note == sequence.get(playerNote);
    }

    void showMessage(String m) {
        Toast.makeText(getApplicationContext(), m, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each completed round shortens the hold by 2 ms while it is above 100, so 700 reaches the
     * floor after 300 rounds. The next, longer round then starts after 1 s.
     */
    void startSequenceTimer() {
        if (delay > 100)
            delay -= 2;
        roundTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onFinish() {
                playSequence();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    /**
     * Every event is consumed by returning true, but all events are ignored unless playerTurn is
     * set.
     */
    void setTouchHandler() {
        pianoInterface.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                int pointerIndex;
                int pointerId;
                if (playerTurn) {
                    switch (action & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            // Only this first finger is judged. update gives the touched key or -2
                            // for none, and black keys are not judged. A wrong white key sounds
                            // the error sample and sets gameOver, which ACTION_UP acts on. Any
                            // exception releases all keys.
                            mActivePointerId = event.getPointerId(0);
                        try {
                            final float x = event.getX(mActivePointerId);
                            final float y = event.getY(mActivePointerId);
                            int touchedKey = pianoInterface.update(mActivePointerId, new PianoPoint(x, y));
                            if (touchedKey != -2) {
                                firstPlayed = touchedKey;
                                if (isWhite(touchedKey)) {
                                    rightKey = isRightNote(touchedKey);
                                    gameOver = !rightKey;
                                    if (rightKey)
                                        soundPool.play(notes.get(touchedKey), volume, volume, 1, 0, 1f);
                                    else
                                        soundPool.play(error, volume, volume, 1, 0, 1f);
                                }
                            }
                        } catch (final Exception e) {
                            pianoInterface.releaseAllKeys();
                        }
                        break;
                        // Extra fingers only sound white keys other than the one the first finger
                        // pressed; they are never checked against the sequence.
                        case MotionEvent.ACTION_POINTER_DOWN:
                            for (int i = 0; i < event.getPointerCount(); i++) {
                                pointerId = event.getPointerId(i);
                                pointerIndex = event.findPointerIndex(pointerId);
                                final float x = event.getX(pointerIndex);
                                final float y = event.getY(pointerIndex);
                                int keyNumber;
                                if (pointerId != mActivePointerId) {
                                    keyNumber = pianoInterface.update(pointerId, new PianoPoint(x, y));
                                    if (keyNumber != -2 && firstPlayed != keyNumber && isWhite(keyNumber))
                                        soundPool.play(notes.get(keyNumber), volume, volume, 1, 0, 1f);
                                }
                            }
                            break;
                        // The pointer index is packed into the action's upper bits and is shifted
                        // out here; the lifted pointer's key is then released.
                        case MotionEvent.ACTION_POINTER_UP:
                            pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                            pointerId = event.getPointerId(pointerIndex);
                            if (pointerId == mActivePointerId) {
                                if (mActivePointerId == 0) {
                                    pianoInterface.releaseAllKeys();
                                }
                                moveKey = pianoInterface.getKey(mActivePointerId);
                            }
                            if (pointerId != INVALID_POINTER_ID)
                                pianoInterface.releaseKey(pointerId);
                            break;
                        // The last finger is up. A wrong answer ends the game: the score is saved,
                        // the state is reset and a dialog is shown. Otherwise, once playerNote
                        // reaches the last index, input closes and the next round is scheduled.
                        // With four notes, four correct presses leave playerNote at 3, which
                        // equals size minus 1.
                        case MotionEvent.ACTION_UP:
                            if (mActivePointerId != INVALID_POINTER_ID)
                                pianoInterface.releaseKey(mActivePointerId);
                            if (gameOver) {
                                playerTurn = false;
                                // Must run before restartGame, because calcScore reads
                                // sequence.size() and playerNote.
                                score = getScore();
                                restartGame();
                                if (newHigh) {
                                    showAlert(getString(R.string.new_high_score, score));
                                    newHigh = false;
                                } else
                                    showAlert(getString(R.string.new_score, score));
                            } else {
                                if (playerNote == sequence.size() - 1) {
                                    playerTurn = false;
                                    startSequenceTimer();
                                }
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            pianoInterface.releaseAllKeys();
                            break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Resets the sequence and speed but leaves gameOver true, so the next shake can start a new
     * game.
     */
    void restartGame() {
        sequence.clear();
        delay = 700;
        currentScore = null;
    }

    /**
     * Each completed round is worth 10, plus the index reached in the failed round. With five
     * notes and a miss on the third, (5 − 1)·10 + 2 = 42. The new score is compared with whichever
     * record sorts at index 4. It is then added, the list is sorted again and its first entry
     * dropped, so the list keeps the same size before it is saved.
     */
    void calcScore() {
        int score = (sequence.size() - 1) * 10;
        score += playerNote;
        Collections.sort(scores);
        newHigh = score > scores.get(4).score;
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String dateString = df.format(new Date());
        currentScore = new ScoreRecord(dateString, score);
        scores.add(currentScore);
        Collections.sort(scores);
        scores.remove(0);
        db.updateScore(scores);
    }

    /**
     * Computes and stores the score as a side effect, then returns its value.
     */
    int getScore() {
        calcScore();
        return currentScore.score;
    }

    /**
     * The dialog cannot be cancelled, so it stays until a shake starts a game or its back button
     * leaves the activity. That button also passes the launching intent's interCounter back to the
     * first screen.
     */
    void showAlert(String message) {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.alert, null);
        TextView txt = promptsView.findViewById(R.id.alert_text);
        ImageButton back = promptsView.findViewById(R.id.backbb);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), FirstScreenActivity.class);
                intent.putExtra("fromKeyboard", true);
                intent.putExtra("interCounter", getIntent().getIntExtra("interCounter", 0));
                intent.putExtra("npa", npa);
                startActivity(intent);
                // As on the back key, the game closes, and its dialog first.
                alert.dismiss();
                finish();
            }
        });
        txt.setText(message);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);
        alertDialogBuilder.setView(promptsView);
        alertDialogBuilder.setCancelable(false);
        alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Within an octave starting at C, indices 1, 3, 6, 8 and 10 are the sharps; every other index
     * counts as white.
     */
    boolean isWhite(int key) {
        if (key == 1 || key == 3 || key == 6 || key == 8 || key == 10)
            return false;
        else return true;
    }
}
