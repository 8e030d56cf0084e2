/*
 * Holds one static Context that other code sets and reads. It is null until assigned.
 */
package com.fenleno.ramboost.util;

import android.content.Context;

public class ContextUtil {
    public static Context sApplicationContext;
}
