package com.selreto.dcolorcleaner;

import android.view.View;
import android.view.animation.Animation;

/**
 * Runs when the load-finished animation ends. Without a ready result it animates the gauge from 0
 * to targetPercent over 2000 ms. With one it posts message 3, then message 4 after a 400 ms pause.
 */
final class CalcEndListener implements Animation.AnimationListener
{

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        if (!resultReady) {

            int percent = (int) activity.computeCleanPercent();

            activity.targetPercent = percent;

            activity.waveView.setVisibility(View.VISIBLE);
            activity.progressView.setVisibility(View.VISIBLE);
            activity.animatePercent(0, percent, 2000, 0);

        } else {
            MainActivity.mainHandler.sendEmptyMessage(3);
        }
        if (resultReady) {
            activity.rocketImage.clearAnimation();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The pause runs off the main thread. An interrupt drops message 4.
                        Thread.sleep(400L);
                        MainActivity.mainHandler.sendEmptyMessage(4);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    final MainActivity activity;
    final boolean resultReady;

    CalcEndListener(MainActivity activity, boolean resultReady) {
        this.activity = activity;
        this.resultReady = resultReady;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}
}
