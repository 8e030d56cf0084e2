/*
 * Runs a timed boost animation on the main looper: five chained Handler subclasses fill three
 * progress bars in turn (C, then B, then A), then play a rocket launch and a hold phase, after
 * which background processes are killed and a Timer opens the next screen after a short delay.
 * Each of the first four handlers clears its own queue when its counter reaches its limit and
 * posts the first message to the next handler, so only one phase ticks at a time. Each progress
 * counter is a field touched only by its own handler. onStop and the Quit button of the back
 * dialog drop every pending tick.
 */
package com.fenleno.ramboost.newrambooster;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.fenleno.ramboost.R;
import com.fenleno.ramboost.newgs_cputemprature.CDMain;
import com.fenleno.ramboost.reportsactivities.AfterRBPro;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.DoubleBounce;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RBProActi extends AppCompatActivity {
    String availMemText;
    private ProgressBar probarA;
    private ProgressBar probarB;
    private ProgressBar probarC;
    private ProgressBar probarWaveBS;
    private ImageView imgRBa;
    private ImageView imgRBb;
    private ImageView imgRBc;
    TextView txRbAA;
    TextView txRbBB;
    TextView txRbCC;
    TextView txtprocess;
    LinearLayout Lyrocket;
    Animation RockAnim;
    private Timer nextScreenTimer;


    /**
     * Placeholders only: onCreate replaces each with its phase subclass before the first message
     * is sent, and the inner handlers post through these fields, so they reach the current
     * instances.
     */
    private Handler handlerEnd = new Handler();
    private Handler handlerEndbb = new Handler();
    private Handler handlera = new Handler();
    private Handler handlerb = new Handler();
    private Handler handlerc = new Handler();

    /**
     * Bars start at 5 and step by 1 to 100, so each fills in 95 ticks: about 0.95 s for C and A at
     * 10 ms per tick, about 1.9 s for B at 20 ms.
     */
    private int probarStatusA = 5;
    private int probarStatusB = 5;
    private int probarStatusC = 5;
    /**
     * Each end phase counts 50 ticks: about 0.5 s at 10 ms before the launch, then about 2 s at 40
     * ms while the rocket animates.
     */
    private int probarStatusEnd = 0;
    private int probarStatusEndbb = 0;
    /**
     * Upper bound on how many running tasks and how many running services are listed for killing.
     */
    private static final int maxNuma = 70;

    private ActivityManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ramboosterpro);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        probarWaveBS = (ProgressBar) findViewById(R.id.probar_wave_rb);
        Sprite doubleBounce = new DoubleBounce();
        probarWaveBS.setIndeterminateDrawable(doubleBounce);
        probarA = (ProgressBar) findViewById(R.id.probar_rb_a);
        probarB = (ProgressBar) findViewById(R.id.probar_rb_b);
        probarC = (ProgressBar) findViewById(R.id.probar_rb_c);
        txRbAA = (TextView) findViewById(R.id.tx_rb_aa);
        txRbBB = (TextView) findViewById(R.id.tx_rb_bb);
        txRbCC = (TextView) findViewById(R.id.tx_rb_cc);
        imgRBa = (ImageView) findViewById(R.id.img_rb_a);
        imgRBb = (ImageView) findViewById(R.id.img_rb_b);
        imgRBc = (ImageView) findViewById(R.id.img_rb_c);
        txtprocess = (TextView) findViewById(R.id.tx_rb_pro);
        // These must run before the first message is sent below; a plain Handler's default
        // handleMessage does nothing, so the chain would never start.
        probarC();
        probarB();
        probarA();
        probarEnd();
        probarEndbb();
        // Starts the chain with bar C. The message is handled only after onCreate returns, so
        // Lyrocket and RockAnim, assigned below, are set before any handler uses them.
        handlerc.sendEmptyMessage(0);
        txtprocess.setText(getString(R.string.tx_obtaining));
        Lyrocket = (LinearLayout) findViewById(R.id.ly_rb_aa);
        Lyrocket.bringToFront();
        RockAnim = AnimationUtils.loadAnimation(this, R.anim.rb_anim);
        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        availMemText = Formatter.formatFileSize(getBaseContext(), memoryInfo.availMem);
    }

    /**
     * Asks the system to kill the background processes of the package behind each of up to 70
     * running tasks and up to 70 running services; a package that appears several times is passed
     * each time.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void killBackgroundApps() {
        manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = manager.getRunningTasks(maxNuma);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(maxNuma);
        for (ActivityManager.RunningTaskInfo running : taskInfos)
            manager.killBackgroundProcesses(running.baseActivity.getPackageName()); //——需要权限——
        for (ActivityManager.RunningServiceInfo running : services)
            manager.killBackgroundProcesses(running.service.getPackageName());
    }


    private void probarC() {
        handlerc = new ProgressCHandler();
    }

    private void probarB() {
        handlerb = new ProgressBHandler();
    }

    private void probarA() {
        handlera = new ProgressAHandler();
    }

    private void probarEnd() {
        handlerEnd = new EndHandler();
    }

    private void probarEndbb() {
        handlerEndbb = new EndBbHandler();
    }

    /**
     * Any non-null fromfstoRB extra on the launching intent leads to CDMain; without it the report
     * screen opens.
     */
    private void openNextScreen() {
        if (getIntent().getStringExtra("fromfstoRB") != null) {
            startDS();
        } else {
            startReport();
        }
    }

    /**
     * The TimerTask runs on the Timer's own thread 2 s after the boost ends; cancelling the timer
     * after finish ends that thread. The field keeps the reference so onStop can cancel the task
     * if the screen is left first.
     */
    private void startDS() {
        nextScreenTimer = new Timer();
        nextScreenTimer.schedule(new TimerTask() {

            @Override
            @SuppressLint("WrongConstant")
            public void run() {
                Intent intent = new Intent(RBProActi.this, CDMain.class).putExtra("RBtoDS","Sccess");
                // CLEAR_TOP closes any activities sitting above an existing instance of the target
                // in its task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                nextScreenTimer.cancel();
            }
        }, 2000);

    }

    /**
     * Same steps as startDS, but opens the report screen after 1 s and adds no extra.
     */
    private void startReport() {
        nextScreenTimer = new Timer();
        nextScreenTimer.schedule(new TimerTask() {

            @Override
            @SuppressLint("WrongConstant")
            public void run() {
                Intent intent = new Intent(RBProActi.this, AfterRBPro.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                nextScreenTimer.cancel();
            }
        }, 1000);

    }


    /**
     * Launch phase: waits 50 ticks after bar A is full, then hides the blue and red icons, swaps
     * the yellow one for the jet image, starts the rocket animation and starts the hold phase.
     */
    class EndHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Posting before incrementing means the tick that reaches the limit has already queued
            // one more message, which the removal below discards. Trace: at 49 a message is
            // queued, the count becomes 50, the second test passes and the queue is cleared.
            if (probarStatusEnd < 50) {
                handlerEnd.sendEmptyMessageDelayed(0, 10);
                probarStatusEnd += 1;
            }
            if (probarStatusEnd == 50) {
                handlerEnd.removeCallbacksAndMessages(null);
                imgRBc.setVisibility(View.GONE);
                imgRBa.setVisibility(View.GONE);
                imgRBb.setImageResource(R.drawable.ic_mix_jet);
                Lyrocket.startAnimation(RockAnim);
                handlerEndbb.sendEmptyMessage(0);

            }
        }
    }

    /**
     * Hold phase: lets the rocket animate about 2 s, then stops and hides it, shows the done text,
     * kills background processes and schedules the next screen.
     */
    class EndBbHandler extends Handler {
        @RequiresApi(api = Build.VERSION_CODES.Q)
        @Override
        public void handleMessage(Message msg) {
            if (probarStatusEndbb < 50) {
                handlerEndbb.sendEmptyMessageDelayed(0, 40);
                probarStatusEndbb += 1;
            }
            if (probarStatusEndbb == 50) {
                handlerEndbb.removeCallbacksAndMessages(null);
                Lyrocket.clearAnimation();
                Lyrocket.setVisibility(View.INVISIBLE);
                txtprocess.setText(getString(R.string.successfully_done));
                killBackgroundApps();
                //screen Navigate────────
                openNextScreen();
            }
        }
    }

    /**
     * Second bar, started by bar C: fills at 20 ms per step, turns its icon yellow, hides its
     * label, updates the status text and starts bar A.
     */
    class ProgressBHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            //check if pr status is < 100
            if (probarStatusB < 100) {
                handlerb.sendEmptyMessageDelayed(0, 20);
                probarStatusB += 1;
                probarB.setProgress(probarStatusB);
            }
            if (probarStatusB == 100) {
                handlerb.removeCallbacksAndMessages(null);
                imgRBb.setImageResource(R.drawable.rocket_yellow);
                txRbBB.setVisibility(View.INVISIBLE);
                txtprocess.setText(getString(R.string.refreshing_mem));
                handlera.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Third bar: fills at 10 ms per step, turns its icon red, hides its label and starts the
     * launch phase; the status text stays as bar B set it.
     */
    class ProgressAHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            //check if pr status is < 100
            if (probarStatusA < 100) {
                handlera.sendEmptyMessageDelayed(0, 10);
                probarStatusA += 1;
                probarA.setProgress(probarStatusA);
            }
            if (probarStatusA == 100) {
                handlera.removeCallbacksAndMessages(null);
                imgRBa.setImageResource(R.drawable.rocket_red);
                txRbAA.setVisibility(View.INVISIBLE);
                handlerEnd.sendEmptyMessage(0);
            }
        }
    }

    /**
     * First bar, started from onCreate: fills at 10 ms per step, then turns its icon blue, hides
     * its label, updates the status text and starts bar B.
     */
    class ProgressCHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            //check if pr status is < 100
            if (probarStatusC < 100) {
                handlerc.sendEmptyMessageDelayed(0, 10);
                probarStatusC += 1;
                probarC.setProgress(probarStatusC);
            }

            // Equality is enough because the count moves by 1 from 5 and stops growing at 100.
            if (probarStatusC == 100) {
                handlerc.removeCallbacksAndMessages(null);
                imgRBc.setImageResource(R.drawable.rocket_blue);
                txRbCC.setVisibility(View.INVISIBLE);
                txtprocess.setText(getString(R.string.closing_apps_and));
                handlerb.sendEmptyMessage(0);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen drops every pending tick and the pending next screen, and finishes the
        // activity, so an interrupted boost is never resumed.
        handlerc.removeCallbacksAndMessages(null);
        handlerb.removeCallbacksAndMessages(null);
        handlera.removeCallbacksAndMessages(null);
        handlerEnd.removeCallbacksAndMessages(null);
        handlerEndbb.removeCallbacksAndMessages(null);
        if (nextScreenTimer != null) nextScreenTimer.cancel();
        finish();
    }

    /**
     * Back does not leave at once: it asks first, and the chain keeps ticking while the dialog is
     * shown.
     */
    @Override
    public void onBackPressed() {
        ExitDialogListener exitListener = new ExitDialogListener();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.are_you)).setPositiveButton(getString(R.string.continue_a), exitListener).setNegativeButton(getString(R.string.quit_a), exitListener).show();
    }

    /**
     * Continue only dismisses the dialog and the boost goes on; Quit drops every pending tick and
     * finishes, leaving any scheduled Timer for onStop to cancel.
     */
    class ExitDialogListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    handlerc.removeCallbacksAndMessages(null);
                    handlerb.removeCallbacksAndMessages(null);
                    handlera.removeCallbacksAndMessages(null);
                    handlerEnd.removeCallbacksAndMessages(null);
                    handlerEndbb.removeCallbacksAndMessages(null);
                    finish();
                    break;
            }
        }
    }

}
