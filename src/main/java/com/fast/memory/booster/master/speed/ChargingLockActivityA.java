/*
 * Declares an activity type whose behaviour comes wholly from BaseActivity.
 */
package com.fast.memory.booster.master.speed;

public class ChargingLockActivityA extends BaseActivity {
}
