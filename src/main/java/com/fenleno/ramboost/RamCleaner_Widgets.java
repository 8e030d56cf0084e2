/*
 * Screen offering two home-screen helpers. Tapping the booster image broadcasts a launcher request
 * to place a shortcut that opens RBWidgetActivity. Tapping the cleaner image only shows a long
 * custom-layout toast. onCreate wires both listeners, and the action bar's up arrow returns like
 * Back.
 */
package com.fenleno.ramboost;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenleno.ramboost.ramboosterwidget.RBWidgetActivity;

public class RamCleaner_Widgets extends AppCompatActivity {
    ImageView btnwidgetbooster, btnwidgetcleaner;
    private Button mRefresh;

    private CheckBox mStartVideoAdsMuted;
    private CheckBox mRequestAppInstallAds;
    private CheckBox mRequestContentAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.widgets_activity);
        // Both listener setups look up their images with findViewById, so they must run after
        // setContentView; before it the lookups return null.
        addListenerOnBtnWidgetbooster();
        addListenerOnBtnWidgetcleaner();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Reuses the Back behaviour and returns true to mark up navigation as handled.
        super.onBackPressed();
        return true;
    }

    public void addListenerOnBtnWidgetbooster() {
        btnwidgetbooster = (ImageView) findViewById(R.id.btn_booster_widget_tell);
        btnwidgetbooster.setOnClickListener(new BoosterClickListener());
    }

    public void addListenerOnBtnWidgetcleaner() {
        btnwidgetcleaner = (ImageView) findViewById(R.id.btn_cleaner_widget_tell);
        btnwidgetcleaner.setOnClickListener(new CleanerClickListener());
    }

    class BoosterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            addShortcut();
        }
    }

    class CleanerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CleanerWidgetToast();
        }
    }

    @SuppressLint("WrongConstant")
    private void CleanerWidgetToast() {
        LayoutInflater inflate = getLayoutInflater();
        // Inflates the toast's own layout, which becomes the toast's content view below.
        View tst_layout = inflate.inflate(R.layout.custom_toast_for_widget_cleaner, (ViewGroup) findViewById(R.id.custom_toast_layout_widget_cleaner));
        Toast tst = new Toast(getApplicationContext());
        tst.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        tst.setDuration(Toast.LENGTH_LONG);
        tst.setView(tst_layout);
        tst.show();
    }

    @SuppressLint("WrongConstant")
    private void addShortcut() {
        Intent shortcutIntent = new Intent(this, RBWidgetActivity.class);
        // The opened activity is kept out of the recents list and, in multi-window mode, may open
        // beside the current task.
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);

        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.quick_boost));
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.mipmap.ic_rbs_shortss));
        // The extras follow the launcher install-shortcut broadcast: the intent to fire, the label
        // from quick_boost and an icon resource. Whether a shortcut appears depends on the
        // launcher receiving it.
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        sendBroadcast(addIntent);
    }
}
