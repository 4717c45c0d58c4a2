package com.tortavio.catpianomemorygame.pianointerface;

/**
 * A touch point on the piano view, in pixels.
 */
public class PianoPoint {
    public float x, y;

    public PianoPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
