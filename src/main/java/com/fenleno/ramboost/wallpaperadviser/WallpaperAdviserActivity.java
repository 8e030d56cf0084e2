/*
 * Shows the current wallpaper image and picks advice text by whether a live wallpaper is set. The
 * button opens the system wallpaper chooser.
 */
package com.fenleno.ramboost.wallpaperadviser;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenleno.ramboost.R;

/**
 * Shows the current wallpaper with battery advice: a live wallpaper drains the battery.
 */
public class WallpaperAdviserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaperadviser);
        findViewById(R.id.btn_wallpaper_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The implicit ACTION_SET_WALLPAPER intent lets the system or the user choose
                // which app handles it.
                startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
            }
        });
    }

    // Refreshed on every return, as the picker may have changed the wallpaper.
    @Override
    protected void onResume() {
        super.onResume();
        WallpaperManager wm = WallpaperManager.getInstance(this);
        try {
            ((ImageView) findViewById(R.id.img_wallpaper_current)).setImageDrawable(wm.getDrawable());
        } catch (SecurityException e) {
            // Newer Android versions let only privileged apps read the wallpaper image.
        }
        ((TextView) findViewById(R.id.tx_wallpaper_advice)).setText(
                wm.getWallpaperInfo() != null ? R.string.wallpaper_live_advice : R.string.wallpaper_static_advice);
    }
}
