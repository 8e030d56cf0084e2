/*
 * Shows the device-scan result screen with a single back button; the button and the hardware back
 * key both reopen the main screen through backii and finish this one.
 */
package com.fenleno.ramboost.reportsactivities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fenleno.ramboost.Majestic_MainActivity_Studio;
import com.fenleno.ramboost.R;

public class AfterFS extends AppCompatActivity {

    LinearLayout BtnBack;
    LinearLayout layAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.resultdevicescan);

        BtnBack = (LinearLayout) findViewById(R.id.btn_back_afterfs);
        BtnBack.setOnClickListener(new BackClickListener());

    }


    // Back Button Onclick Listener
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
        // Reached after backii has already finished the activity.
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("WrongConstant")
    private void backii() {
        // CLEAR_TOP brings an existing main screen in the task forward and closes the screens
        // above it, instead of stacking a new copy; NEW_TASK is set alongside it.
        Intent intent = new Intent(this, Majestic_MainActivity_Studio.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

}
