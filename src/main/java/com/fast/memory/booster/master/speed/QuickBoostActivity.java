/*
 * Runs a one-tap memory clean with a spinning animation placed over the screen bounds the
 * launching intent reports, then shows a popup with the result and closes when the popup is
 * dismissed. onCreate positions the animation and binds CleanningService. On connection the
 * activity registers itself as the cleaning listener, starts the rotation and runs a CleaningTask.
 * onCleaned records the byte count while the activity is not yet dismissed. When the 4-second
 * rotation ends, the views are hidden and either the nothing-to-clean handler or the result
 * handler shows the popup. onDestroy stops and unbinds the service.
 */
package com.fast.memory.booster.master.speed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fast.memory.booster.master.speed.prefs.CleanCheckHelper;
import com.fast.memory.booster.master.speed.services.CleanBinder;
import com.fast.memory.booster.master.speed.services.CleaningCallback;
import com.fast.memory.booster.master.speed.services.CleanningService;
import com.fast.memory.booster.master.speed.utils.ActivityTracker;
import com.fast.memory.booster.master.speed.utils.MemoryReleaseUtils;
import com.fast.memory.booster.master.speed.utils.analytics.Analytics;
import com.fenleno.ramboost.R;
import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.OnDismissWrapper;

import java.lang.reflect.Field;

public class QuickBoostActivity extends Activity implements CleaningCallback {
    RelativeLayout animLayout;
    RelativeLayout rootLayout;
    /**
     * Set once the animation has ended or a key was pressed; it keeps onAnimationEnd from running
     * twice and stops onCleaned overwriting the count afterwards.
     */
    boolean dismissed = false;
    ImageView cleanLightImage;
    /**
     * Holds bindService's return value, so onDestroy only unbinds a connection that was actually
     * requested.
     */
    boolean serviceBound = false;
    /**
     * Last value passed to onCleaned; stays 0 if the cleaning task has not reported by the time
     * the animation ends.
     */
    long cleanedBytes;
    CleanningService cleanService;
    Animation rotateAnimation;
    SuperActivityToast popup;
    private Rect sourceBounds;
    /**
     * Shared by every popup so that dismissing it, however that happens, finishes the activity.
     */
    OnDismissWrapper dismissWrapper = new OnDismissWrapper("ondismisswrapper_one", new SuperToast.OnDismissListener() {
        @Override
        public final void onDismiss(final View clickView) {
            finish();
        }
    });
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_boost);
        Analytics.onEvent(this, "OneTapBoost_Create");
        dismissed = false;
        animLayout = (RelativeLayout) findViewById(R.id.layout_anim);
        rootLayout = (RelativeLayout) findViewById(R.id.mRelativeLayout);
        cleanLightImage = (ImageView) findViewById(R.id.clean_light_img);
        sourceBounds = getIntent().getSourceBounds();
        // Without bounds there is nothing to position the animation over, so the activity closes
        // at once.
        if (sourceBounds == null) {
            finish();
            return;
        }

        int navPadding = 0;
        // Reads the platform's internal status_bar_height dimension id by reflection; any failure
        // leaves the padding at 0.
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Field field = c.getField("status_bar_height");
            Object dimens = c.newInstance();
            int id = Integer.parseInt(field.get(dimens).toString());
            navPadding = getResources().getDimensionPixelSize(id);
        } catch (Exception e1) {
        }


        // The layout is measured here so its size is known before the margins are computed.
        animLayout.measure(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        int height = animLayout.getMeasuredHeight();
        int width = animLayout.getMeasuredWidth();

        // Center the animation over the bounds of the launcher icon that started this activity
        ViewGroup.LayoutParams vlp = animLayout.getLayoutParams();
        ((RelativeLayout.LayoutParams) vlp).leftMargin = sourceBounds.left + sourceBounds.width() / 2 - width / 2;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(layoutParams);
        }
        ((RelativeLayout.LayoutParams) vlp).topMargin = sourceBounds.top + sourceBounds.height() / 2 - height / 2 - navPadding;
        rootLayout.updateViewLayout(animLayout, vlp);

        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.quick_boost_rotation);
        // This duration sets how long the user waits; the result is shown only when the animation
        // ends, not when cleaning finishes.
        rotateAnimation.setDuration(4000);
        
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (dismissed) {
                    return;
                }
                dismissed = true;

                cleanLightImage.clearAnimation();
                cleanLightImage.setVisibility(View.INVISIBLE);
                animLayout.setVisibility(View.INVISIBLE);
                rootLayout.setVisibility(View.INVISIBLE);

                // The views are hidden first, but no popup is shown once the activity is already
                // finishing, for example after a key press.
                if (isFinishing()) {
                    return;
                }

                // When canClean refuses, the nothing-to-clean text is shown even if bytes were
                // reported; otherwise the clean is recorded before the stored byte count is handed
                // on.
                if (!CleanCheckHelper.canClean(QuickBoostActivity.this)) {
                    nothingHandler.sendEmptyMessage(0);
                } else {
                    CleanCheckHelper.markCleaned(getApplicationContext());
                    Message message = new Message();
                    // The count is boxed into a Long here and read back in resultHandler through
                    // toString.
                    message.obj = cleanedBytes;
                    resultHandler.sendMessage(message);
                }
            }
        });

        Intent intent = new Intent(QuickBoostActivity.this,CleanningService.class);
        serviceBound = bindService(intent,serviceConnection, BIND_AUTO_CREATE);
    }

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The rotation starts through a posted message, so it runs after this callback
            // returns, by which time the listener is already set.
            animStartHandler.sendEmptyMessage(1);
            cleanService = ((CleanBinder) service).service;
            cleanService.listener = QuickBoostActivity.this;
            AsyncTask task = new CleanningService.CleaningTask(cleanService);
            // On API levels that have it, the task runs on the thread pool rather than the serial
            // default executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                task.execute(new Void[0]);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            cleanService.listener =  null;
            cleanService = null;
        }
    };

    /**
     * Created during construction on the main thread, so this and the other handlers deliver on
     * the UI thread.
     */
    Handler animStartHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    cleanLightImage.clearAnimation();
                    cleanLightImage.startAnimation(rotateAnimation);
                    break;
            }
        }
    };
    
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            long reportedBytes = Long.parseLong(message.obj.toString());
            // The reported count is passed through MemoryReleaseUtils before formatting, so the
            // figure shown may differ from what the service reported.
            long cleared = MemoryReleaseUtils.getReleasedBytes(QuickBoostActivity.this, reportedBytes);
            String cleanedMemorySizeString = Formatter.formatFileSize(QuickBoostActivity.this, cleared);
            String t = getString(R.string.cleaned,cleanedMemorySizeString);
            // For a text such as "Cleaned (12 MB)", "(" is at 8 so s is 9 and e is 14, and the
            // green span covers "12 MB".
            int s = t.indexOf("(")+1;
            int e = t.indexOf(")");
            SpannableStringBuilder ssb = new SpannableStringBuilder(t);
            ForegroundColorSpan fcs = new ForegroundColorSpan(0xff00ff00);
            // The span does not grow over text at its ends.
            ssb.setSpan(fcs, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int s2 = t.indexOf(")");
            // Drop the brackets around the highlighted size
            if (s > 1 && s2 > 1) {
                ssb.delete(s-1, s);
                ssb.delete(s2-1, s2     );
            }
            showPopup(ssb);
        }
    };
    
    Handler nothingHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Analytics.onEvent(getApplicationContext(), "OneTapBoost_NothingToClean");
            showPopup(new SpannableStringBuilder(getString(R.string.cleanedNull)));
        }
    };

    private void showPopup(SpannableStringBuilder text) {
        popup = new SuperActivityToast(this, SuperToast.Type.STANDARD);
        popup.setText(text);
        popup.setAnimations(SuperToast.Animations.FLYIN);
        popup.setDuration(2750);
        popup.setIcon(R.drawable.quick_boost_icon, SuperToast.IconPosition.LEFT);
        popup.setTextSize(16);
        popup.setOnDismissWrapper(dismissWrapper);
        popup.show();
    }


    @Override
    public void onCleaned(long memory) {
        if (!dismissed) {
            cleanedBytes = memory;
        }
    }

    /**
     * Any key, not just back, finishes the activity, and returning false passes the event on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        finish();
        dismissed = true;
        return false;
    }

    @Override
    protected void onDestroy() {
        // The service is stopped before unbinding so that it does not stay alive after this
        // activity goes away; any error from either call is ignored.
        try {
            if (serviceBound) {
                if (cleanService != null) {
                    cleanService.stopSelf();
                }
                unbindService(serviceConnection);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
