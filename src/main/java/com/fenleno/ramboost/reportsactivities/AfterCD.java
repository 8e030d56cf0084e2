/*
 * Shows the full-scan result screen, with a rotating snow image and a shimmering success text. The
 * back button and the back key both call backii, which brings the main screen forward with
 * CLEAR_TOP and NEW_TASK and finishes this one. onDestroy stops the shimmer that onCreate starts.
 */
package com.fenleno.ramboost.reportsactivities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fenleno.ramboost.Majestic_MainActivity_Studio;
import com.fenleno.ramboost.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

public class AfterCD extends AppCompatActivity {

    LinearLayout BtnBack;
    Animation rotateAnim;
    ImageView imgsnowi;
    private Shimmer shimmer;
    private ShimmerTextView textview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.resultoffullscan);

        imgsnowi = findViewById(R.id.img_snow_aftercd);

        //Load animation for Snow
        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotaion_anim_slow);
        // Whether the rotation repeats depends on the animation resource, and nothing here stops
        // it.
        imgsnowi.startAnimation(rotateAnim);

        BtnBack = findViewById(R.id.btn_back_aftercd);

        textview = findViewById(R.id.tx_succes_aftercd);
        shimmer = new Shimmer();
        // Started here and cancelled in onDestroy; the shimmer field ties the two together.
        shimmer.start(textview);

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
        // The back key runs backii first and then still goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("WrongConstant")
    private void backii() {
        Intent intent = new Intent(this, Majestic_MainActivity_Studio.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The shimmer repeats without end, so it stops with the screen.
        shimmer.cancel();
        super.onDestroy();
    }
}
