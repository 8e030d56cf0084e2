/*
 * Shows an "already optimized" screen after CPU cooling. A FoldingCube spinner runs one rotation,
 * and then the tick and five buttons appear. One onClick serves every button and drops taps within
 * a second of the last handled one. A handled tap either opens the cleaning report, the RAM
 * booster or the device test on top of a cleared task, or takes the default back path. Unlike the
 * battery variant it has no shimmering text, so nothing needs stopping in onDestroy.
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
import com.github.ybq.android.spinkit.style.FoldingCube;

/**
 * Implements the click listener itself, so the five buttons share one debounce time in
 * mLastClickTime.
 */
public class Already_CC extends AppCompatActivity implements View.OnClickListener {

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
     * Milliseconds on the elapsedRealtime clock of the last click acted on; dropped clicks leave
     * it as is.
     */
    private long mLastClickTime = 0;
    Context mcontext = this;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.optimizedalready);

        probarWaveBS = findViewById(R.id.ProbWave_alreadycc);

        FoldingCube foldingCube = new FoldingCube();
        // Sets the SpinKit FoldingCube drawable as the bar's indeterminate image before the
        // rotation starts.
        probarWaveBS.setIndeterminateDrawable(foldingCube);

        LyTick = findViewById(R.id.ly_tick_alreadycc);
        LyTick.setVisibility(View.GONE);


        Circle = findViewById(R.id.img_circle_alreadycc);


        LyBtns = findViewById(R.id.ly_btn_alreadycc);
        // Both rows start GONE, so no button can be pressed before the rotation's end listener
        // shows them.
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
        btnhome = findViewById(R.id.btn_home_alreadycc);
        btnmore = findViewById(R.id.btn_more_alreadycc);
        btnPboost = findViewById(R.id.btn_pboost_alreadycc);
        btnhomebig = findViewById(R.id.btn_homebig_alreadycc);
        btnDT = findViewById(R.id.btn_dt_alreadycc);

        // Button onclick listener
        btnhome.setOnClickListener(this);
        btnmore.setOnClickListener(this);
        btnPboost.setOnClickListener(this);
        btnhomebig.setOnClickListener(this);
        btnDT.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Example: a handled click at 8000 ms. A tap at 8400 gives 400 and is dropped. A tap at
        // 9000 gives 1000, which is not below 1000, so it is handled.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        } else {
            mLastClickTime = SystemClock.elapsedRealtime();
            switch (v.getId()) {

                case R.id.btn_more_alreadycc: {
                    Intent intent = new Intent(this, MStudio_CleaningReport.class);
                    // CLEAR_TOP with NEW_TASK brings an existing target forward and closes the
                    // screens above it; finish removes this screen as well.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    break;
                }

                case R.id.btn_home_alreadycc:
                    // Both home buttons use the default back path rather than starting a screen.
                    super.onBackPressed();
                    break;

                case R.id.btn_pboost_alreadycc: {
                    Intent intent = new Intent(this, RBActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    break;
                }

                case R.id.btn_dt_alreadycc: {
                    Intent intent = new Intent(this, DTMain.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    break;
                }

                case R.id.btn_homebig_alreadycc:
                    super.onBackPressed();
                    break;
            }
        }
    }

}
