/*
 * Sends each launch on to the first screen, carrying the ad-personalisation choice as the npa
 * extra. If an answer is stored under NPA and there is no resetConsent extra, it forwards at once.
 * Otherwise it shows a dialog, stores the choice in private preferences and then forwards. Yes
 * stores false and no stores true, and the activity finishes once it has started the next screen.
 */
package com.tortavio.catpianomemorygame.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tortavio.catpianomemorygame.FirstScreenActivity;
import com.tortavio.catpianomemorygame.R;

/**
 * Launcher. Asks once whether ads may be personalised and keeps the answer; later starts, unless
 * resetConsent asks again, go straight on to the first screen with the kept answer.
 */
public class ConsentActivity extends AppCompatActivity {

    static final String PREFERENCES = "consent";
    static final String NPA = "npa";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
        // The false default is never used here, since the key is known to exist.
        if (preferences.contains(NPA) && !getIntent().getBooleanExtra("resetConsent", false)) {
            openFirstScreen(preferences.getBoolean(NPA, false));
            return;
        }
        // Not cancelable, so the only way on is one of the two buttons.
        new AlertDialog.Builder(this)
                .setTitle(R.string.consent_dialog_title)
                .setMessage(R.string.consent_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.consent_yes, (dialog, which) -> keepAnswer(false))
                .setNegativeButton(R.string.consent_no, (dialog, which) -> keepAnswer(true))
                .show();
    }

    private void keepAnswer(boolean npa) {
        getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit().putBoolean(NPA, npa).apply();
        openFirstScreen(npa);
    }

    private void openFirstScreen(boolean npa) {
        Intent intent = new Intent(this, FirstScreenActivity.class);
        intent.putExtra("npa", npa);
        startActivity(intent);
        finish();
    }
}
