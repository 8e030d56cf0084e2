/*
 * Keeps one integer flag in a private preferences file named "0" (the value of msFLAGE) under the
 * key "Flage". setflage writes the flag and getflage reads it back, returning 0 when nothing has
 * been stored yet.
 */
package com.fenleno.ramboost;

import android.content.Context;
import android.content.SharedPreferences;

public class Constant {

    private static final int msFLAGE = 0;

    public static void setflage(Context mstudio_context, int flag) {
        SharedPreferences prefs = mstudio_context.getSharedPreferences(String.valueOf(msFLAGE), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Flage", flag);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getflage right after this already sees the new value.
        editor.apply();
    }

    public static int getflage(Context mstudio_context) {
        SharedPreferences prefs = null;
        try {
            prefs = mstudio_context.getSharedPreferences(String.valueOf(msFLAGE), Context.MODE_PRIVATE);
            return prefs.getInt("Flage", 0);
        } catch (Exception ex) {
            return Integer.parseInt("");
        }
    }
}
