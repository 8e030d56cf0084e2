/*
 * Shows the result screen after battery saving, with two shimmering lines of text. When the caller
 * put the "BStoAfterCC" extra in the intent, both lines get the success wording, and the back
 * button and back key lead on to BSResult. Without the extra, the layout's own texts stay, and
 * only the back key leaves the screen, through the default handling.
 */
package com.fenleno.ramboost.reportsactivities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fenleno.ramboost.R;
import com.fenleno.ramboost.powersaveractivities.BSResult;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

public class AfterBS extends AppCompatActivity {

    LinearLayout BtnBack;
    ShimmerTextView TxMore;
    ShimmerTextView junk;
    Shimmer shimmer, junkShimmer;

    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rgs_resultofpowersaver);

        TxMore = findViewById(R.id.tx_more_afterbs);
        shimmer = new Shimmer();
        shimmer.start(TxMore);

        junk = findViewById(R.id.tx_junk_afterbs);
        junkShimmer = new Shimmer();
        junkShimmer.start(junk);

        // Runs after both shimmer views are found, because it writes into them.
        applyCallerTexts();


        BtnBack = findViewById(R.id.btn_back_afterbs);
        BtnBack.setOnClickListener(new BackClickListener());

    }

    private void applyCallerTexts() {
        // Only whether the extra exists matters; its value is never read.
        String finalnote = getIntent().getStringExtra("BStoAfterCC");
        if (finalnote != null) {
            junk.setText(getString(R.string.successfully_done));
            TxMore.setText(getString(R.string.battery_more_improvements));
        }
    }


    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            backii();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backii();

        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("WrongConstant")
    private void backii() {
        // Uses the same presence test as applyCallerTexts, so the text shown and the way back
        // follow the same intent. CLEAR_TOP with NEW_TASK brings an existing BSResult forward and
        // drops the screens above it, and this screen is then finished.
        String finalnote = getIntent().getStringExtra("BStoAfterCC");
        if (finalnote != null) {
            Intent intent = new Intent(this, BSResult.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The shimmers repeat without end, so they stop with the screen.
        shimmer.cancel();
        junkShimmer.cancel();
        super.onDestroy();
    }
}
