/*
 * Declares a plain activity subclass that adds no behaviour of its own.
 */
package com.fast.memory.booster.master.speed;

import android.app.Activity;

public class NotifyAdActivity extends Activity {
}
