/*
 * Gives subclass activities short helpers that turn color, integer and dimension resource ids into
 * values through the activity's Resources.
 */
package com.fenleno.ramboost;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.IntegerRes;
import androidx.appcompat.app.AppCompatActivity;

public class MStudio_BaseActivity extends AppCompatActivity {
    public int color (@ColorRes int mstudio_id) {
        return getResources().getColor(mstudio_id);
    }

    public int integer (@IntegerRes int mstudio_id) {
        return getResources().getInteger(mstudio_id);
    }

    public int dimen (@DimenRes int mstudio_id) {
        // getDimension returns pixels as a float, and the cast truncates it, so 12.7 becomes 12.
        return (int) getResources().getDimension(mstudio_id);
    }
}
