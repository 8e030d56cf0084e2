/*
 * Application subclass that, at process start, stores itself in a static field and installs
 * MyCrashHandler as the uncaught-exception handler of the thread running onCreate.
 */
package com.fenleno.ramboost.application;

import android.app.Application;
import android.content.Context;

public class AppAD extends Application {
    public static final String TAG = "AppAD";
    private static AppAD mInstance;
    private Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mContext = this;
        MyCrashHandler crashHandler = MyCrashHandler.getInstance();
//注册crashHandler
        crashHandler.init(getApplicationContext());
        Thread.currentThread().setUncaughtExceptionHandler(crashHandler);
    }
}
