/*
 * Shows the privacy policy text in a single padded TextView that fills the activity, under the
 * privacy policy title.
 */
package com.tortavio.catpianomemorygame.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tortavio.catpianomemorygame.R;

/**
 * Shows the app's privacy policy.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.privacy_policy);
        TextView text = new TextView(this);
        // 16 density-independent pixels turned into screen pixels and truncated; at density 2.75
        // that is 44.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(R.string.privacy_policy_text);
        setContentView(text);
    }
}
