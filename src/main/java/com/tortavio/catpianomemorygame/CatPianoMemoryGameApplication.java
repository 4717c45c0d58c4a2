/*
 * Application subclass that adds no fields or methods of its own.
 */
package com.tortavio.catpianomemorygame;

import android.app.Application;

public class CatPianoMemoryGameApplication extends Application {
}
