/*
 * Describes one piano key: its horizontal span from left to right, the bitmap drawn for it, its
 * number, and whether it is pressed, starting unpressed.
 */
package com.tortavio.catpianomemorygame.pianointerface;

import android.graphics.Bitmap;

public class Key {
    public float left, right;
    public Bitmap image;
    public boolean pressed;
    public int keyNum;

    public Key(float left, float right, Bitmap image, int keyNum) {
        this.pressed = false;
        this.left = left;
        this.right = right;
        this.image = image;
        this.keyNum = keyNum;
    }
}
