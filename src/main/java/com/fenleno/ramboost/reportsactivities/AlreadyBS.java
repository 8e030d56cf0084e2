/*
 * Shows a "nothing more to do" screen. A spinner plays a one-shot rotation, and when it ends the
 * tick and a row of five buttons appear. Clicks are dropped within one second of the last handled
 * one. A handled click either opens the cleaning report, the RAM booster or the device test on top
 * of a cleared task, or takes the default back path. The shimmering title is started in onCreate
 * and cancelled in onDestroy.
 */
package com.fenleno.ramboost.reportsactivities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.fenleno.ramboost.MStudio_CleaningReport;
import com.fenleno.ramboost.R;
import com.fenleno.ramboost.newrambooster.RBActivity;
import com.fenleno.ramboost.testingofdevice.DTMain;
import com.github.ybq.android.spinkit.style.ChasingDots;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

/**
 * Shown when battery saving or CPU cooling was already done this hour. It offers buttons to other
 * tools, and all of them are handled by one click method.
 */
public class AlreadyBS extends AppCompatActivity implements View.OnClickListener {

    LinearLayout LyTick;
    Animation CircleAnimation;
    ImageView Circle;
    LinearLayout LyBtns;
    LinearLayout btnhome;
    LinearLayout btnmore;
    LinearLayout btnPboost;
    LinearLayout btnhomebig;
    LinearLayout btnDT;
    private ProgressBar probarWaveBS;
    /**
     * Time in milliseconds, on the elapsedRealtime clock, of the last click that was acted on;
     * dropped clicks leave it unchanged.
     */
    private long mLastClickTime = 0;
    Context mcontext = this;
    private ShimmerTextView shimmerTextView;
    Shimmer shimmer;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.resultalreadysaved);

        probarWaveBS = findViewById(R.id.ProbWave_alreadybs);

        ChasingDots chasingDots = new ChasingDots();
        // Replaces the progress bar's indeterminate image with the SpinKit ChasingDots drawable
        // before it is animated.
        probarWaveBS.setIndeterminateDrawable(chasingDots);

        LyTick = findViewById(R.id.ly_tick_alreadyBs);
        // The tick here and the button row below both start GONE, so they take no space, and no
        // button can be pressed until the rotation's end listener makes them visible.
        LyTick.setVisibility(View.GONE);


        Circle = findViewById(R.id.img_circle_alreadybs);

        shimmerTextView = findViewById(R.id.textView3);
        shimmer = new Shimmer();
        shimmer.start(shimmerTextView);

        LyBtns = findViewById(R.id.ly_btn_alreadybs);
        LyBtns.setVisibility(View.GONE);
        // The spinner turns once; at the end the tick and button rows show.
        CircleAnimation = AnimationUtils.loadAnimation(this, R.anim.boosting_machine_rotating);
        CircleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                LyTick.setVisibility(View.VISIBLE);
                LyBtns.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Started only after the listener is attached, so the end callback that reveals the rows
        // is not missed.
        probarWaveBS.startAnimation(CircleAnimation);

        // Button Initlization
        btnhome = findViewById(R.id.btn_home_alreadybs);
        btnmore = findViewById(R.id.btn_more_alreadybs);
        btnPboost = findViewById(R.id.btn_pboost_alreadybs);
        btnhomebig = findViewById(R.id.btn_homebig_alreadybs);
        btnDT = findViewById(R.id.btn_dt_alreadybs);

        // Button onclick listener
        btnhome.setOnClickListener(this);
        btnmore.setOnClickListener(this);
        btnPboost.setOnClickListener(this);
        btnhomebig.setOnClickListener(this);
        btnDT.setOnClickListener(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // Example: an accepted click at 5000 ms stores 5000. A tap at 5600 gives 600, which is
        // below 1000, so it is dropped without updating the time. A tap at 6100 gives 1100 and is
        // handled.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        } else {
            mLastClickTime = SystemClock.elapsedRealtime();
            // An id that matches no case does nothing, but the click still counts toward the
            // one-second window.
            switch (v.getId()) {

                case R.id.btn_more_alreadybs: {
                    Intent intent = new Intent(this, MStudio_CleaningReport.class);
                    // CLEAR_TOP with NEW_TASK brings an existing instance of the target forward
                    // and closes the screens above it; finish then removes this one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    break;
                }

                case R.id.btn_home_alreadybs:
                    // The small and the big home button both take the default back path instead of
                    // starting a screen.
                    super.onBackPressed();
                    break;

                case R.id.btn_pboost_alreadybs: {
                    Intent intent = new Intent(this, RBActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    break;
                }

                case R.id.btn_dt_alreadybs: {
                    Intent intent = new Intent(this, DTMain.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    break;
                }

                case R.id.btn_homebig_alreadybs:
                    super.onBackPressed();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The shimmer repeats without end, so it stops with the screen.
        shimmer.cancel();
        super.onDestroy();
    }
}
