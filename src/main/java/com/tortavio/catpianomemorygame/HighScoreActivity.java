/*
 * Shows up to five stored scores with their dates, a banner ad, and an options menu leading to the
 * privacy policy and consent screens. onCreate sets up a fullscreen portrait window, then calls
 * getViews before updateScore, because updateScore writes into the title and row views that
 * getViews looks up. Scores come from the Database object, are sorted, and are written into the
 * five row TextViews starting from the end of the sorted list. Leaving by the back button or by
 * system back starts FirstScreenActivity with npa, the forwarded interCounter and fromKeyboard
 * set, then finishes this screen.
 */
package com.tortavio.catpianomemorygame;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tortavio.catpianomemorygame.db.Database;
import com.tortavio.catpianomemorygame.db.ScoreRecord;
import com.tortavio.catpianomemorygame.ui.ConsentActivity;
import com.tortavio.catpianomemorygame.ui.PrivacyPolicyActivity;
import com.tortavio.catpianomemorygame.ui.ads.DbdBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HighScoreActivity extends AppCompatActivity{

    DbdBannerAd dbdBannerAd;
    Database db = Database.getDB(this);

    List<ScoreRecord> scores = new ArrayList<ScoreRecord>();
    /**
     * Five row views in display order, filled by getViews; entry inc of this list is the row for
     * rank inc plus one.
     */
    List<TextView> scoreText = new ArrayList<TextView>();

    ImageButton backButton;
    TextView title;

    AdView adView;
    AdRequest adRequest;

    Boolean npa = false;

    public static String AD_UNIT_ID  = "YOUR_BANNER_AD_UNIT_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        npa = getIntent().getBooleanExtra("npa", false);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.score);

        getViews();

        updateScore();

        getSupportActionBar().show();

        startAds();
    }

    private void startAds() {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The banner is requested right away, without waiting for the empty initialization
        // listener above.
        dbdBannerAd = new DbdBannerAd(npa);
        dbdBannerAd.showAd(findViewById(R.id.adManagerAdView));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle presses on the action bar items
        if (item.getItemId() == R.id.privacy_policy){
            Intent privacyPolicy = new Intent(getBaseContext(), PrivacyPolicyActivity.class);
            startActivity(privacyPolicy);
            return true;
        } else if (item.getItemId() == R.id.action_gdpr_compliance){
            Intent consent = new Intent(this, ConsentActivity.class);
            consent.putExtra("resetConsent", true);
            startActivity(consent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    void updateScore(){

        // Replaces the initial empty list with what getScore returns; the sort uses ScoreRecord's
        // own ordering.
        scores = db.getScore();
        Collections.sort(scores);

        title.setText(getString(R.string.score_title));
        int inc = 0;

        // Scores are sorted ascending; rows are filled from the last record backwards
        for(int i = 4; inc < scores.size(); i--){

            // Index i runs 4, 3, 2 and so on while inc runs 0, 1, 2; with five records, row 1
            // shows index 4, the last after sorting, and row 5 shows index 0.
            ScoreRecord score = scores.get(i);

            // The rank label is inc plus one, a period, then a fixed run of spaces.
            String s = (inc+1)+".          ";

            // A record with a negative score leaves its row's text unchanged, but inc still
            // advances, so the next record goes to the next row.
            if(score.score>=0){
                String scr = score.score+"";
                // A single-digit score gets two trailing spaces, e.g. 7 becomes "7  ", to roughly
                // match the width of two-digit scores before the date column.
                if(scr.length()<=1){
                    scr = scr+"  ";
                }

                s += scr+"          ";
                s += score.date;

                // Example: inc 0, score 12 and date d give row 1 the text "1.", spaces, "12",
                // spaces, then d.
                scoreText.get(inc).setText(s);
            }
            inc++;
        }

    }

    void getViews(){

        title = findViewById(R.id.score);

        scoreText.add(findViewById(R.id.score1));
        scoreText.add(findViewById(R.id.score2));
        scoreText.add(findViewById(R.id.score3));
        scoreText.add(findViewById(R.id.score4));
        scoreText.add(findViewById(R.id.score5));

        backButton = findViewById(R.id.backb);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getBaseContext(), FirstScreenActivity.class);
                i.putExtra("interCounter", getIntent().getIntExtra("interCounter",0));
                i.putExtra("fromKeyboard", true);
                i.putExtra("npa",npa);
                startActivity(i);
                // Finishing keeps this screen off the back stack; onBackPressed below repeats the
                // same navigation.
                finish();
            }
        });

    }

    @Override
    public void onBackPressed(){
        // Does not call super, so system back never just pops this screen; it starts
        // FirstScreenActivity and finishes, like the back button.
        Intent i = new Intent(getBaseContext(), FirstScreenActivity.class);
        i.putExtra("fromKeyboard", true);
        i.putExtra("interCounter", getIntent().getIntExtra("interCounter",0));
        i.putExtra("npa",npa);
        startActivity(i);
        finish();
    }
}
