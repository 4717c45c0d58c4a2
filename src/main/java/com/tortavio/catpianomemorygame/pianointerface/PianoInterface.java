package com.tortavio.catpianomemorygame.pianointerface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.SparseIntArray;
import android.view.View;

import com.tortavio.catpianomemorygame.R;
import com.tortavio.catpianomemorygame.soundgenerator.SoundGeneratorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One octave, C4 to B4: key number 0 to 11 in chromatic order. White keys share the width below
 * the banner; black keys lie over the joins of the white keys, on the upper part of the height.
 */
public class PianoInterface extends View {
    // w for a white key, b for a black one, by key number
    private static final String KEY_COLOURS = "wbwbwwbwbwbw";
    private static final int[] UP_IMAGES = {R.drawable.cup, R.drawable.csup, R.drawable.dup,
            R.drawable.dsup, R.drawable.eup, R.drawable.fup, R.drawable.fsup, R.drawable.gup,
            R.drawable.gsup, R.drawable.aup, R.drawable.asup, R.drawable.bup};
    private static final int[] DOWN_IMAGES = {R.drawable.cdown, R.drawable.csdown, R.drawable.ddown,
            R.drawable.dsdown, R.drawable.edown, R.drawable.fdown, R.drawable.fsdown, R.drawable.gdown,
            R.drawable.gsdown, R.drawable.adown, R.drawable.asdown, R.drawable.bdown};

    private final Key[] keys = new Key[12];
    private final Bitmap[] downImages = new Bitmap[12];
    private final List<Key> whiteKeys = new ArrayList<Key>();
    private final List<Key> blackKeys = new ArrayList<Key>();
    // pointer id -> number of the key it holds
    private final SparseIntArray heldKeys = new SparseIntArray();
    private final RectF rect = new RectF();
    private final float top, whiteBottom, blackBottom;

    public PianoInterface(Context context, int width, int height) {
        super(context);
        setBackgroundColor(Color.BLACK);
        top = SoundGeneratorActivity.AD_HEIGHT;
        whiteBottom = height;
        blackBottom = top + (height - top) * 0.6f;
        float whiteWidth = width / 7f;
        float blackWidth = whiteWidth * 0.6f;
        int whiteCount = 0;
        for (int k = 0; k < 12; k++) {
            Bitmap image = BitmapFactory.decodeResource(getResources(), UP_IMAGES[k]);
            downImages[k] = BitmapFactory.decodeResource(getResources(), DOWN_IMAGES[k]);
            if (KEY_COLOURS.charAt(k) == 'b') {
                float join = whiteCount * whiteWidth;
                keys[k] = new Key(join - blackWidth / 2, join + blackWidth / 2, image, k);
                blackKeys.add(keys[k]);
            } else {
                keys[k] = new Key(whiteCount * whiteWidth, (whiteCount + 1) * whiteWidth, image, k);
                whiteKeys.add(keys[k]);
                whiteCount++;
            }
        }
    }

    /**
     * Presses the key under the point for that pointer and returns its number, or -2 when the
     * point is on no key.
     */
    public int update(int pointerId, PianoPoint point) {
        Key key = keyAt(point);
        if (key == null)
            return -2;
        press(pointerId, key.keyNum);
        return key.keyNum;
    }

    private Key keyAt(PianoPoint point) {
        if (point.y < top || point.y > whiteBottom)
            return null;
        // black keys lie over the white ones, so they are tried first
        if (point.y <= blackBottom)
            for (Key key : blackKeys)
                if (point.x >= key.left && point.x < key.right)
                    return key;
        for (Key key : whiteKeys)
            if (point.x >= key.left && point.x < key.right)
                return key;
        return null;
    }

    /**
     * Shows the key pressed while the sequence plays it.
     */
    public void play(int keyNumber) {
        press(0, keyNumber);
    }

    private void press(int pointerId, int keyNumber) {
        keys[keyNumber].pressed = true;
        heldKeys.put(pointerId, keyNumber);
        invalidate();
    }

    /**
     * The number of the key that the pointer holds, or -1.
     */
    public int getKey(int pointerId) {
        return heldKeys.get(pointerId, -1);
    }

    public void releaseKey(int pointerId) {
        int keyNumber = getKey(pointerId);
        if (keyNumber >= 0) {
            keys[keyNumber].pressed = false;
            heldKeys.delete(pointerId);
            invalidate();
        }
    }

    public void releaseAllKeys() {
        for (Key key : keys)
            key.pressed = false;
        heldKeys.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Key key : whiteKeys)
            drawKey(canvas, key, whiteBottom);
        for (Key key : blackKeys)
            drawKey(canvas, key, blackBottom);
    }

    private void drawKey(Canvas canvas, Key key, float bottom) {
        // a gap of two pixels shows the background between neighbouring keys
        rect.set(key.left, top, key.right - 2, bottom);
        canvas.drawBitmap(key.pressed ? downImages[key.keyNum] : key.image, null, rect, null);
    }
}
