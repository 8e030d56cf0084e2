package com.fenleno.ramboost.application;

import android.app.Application;
import android.content.Context;
import android.os.Process;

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
        // Applies only to the thread running onCreate; other threads keep their default handler.
        Thread.currentThread().setUncaughtExceptionHandler(crashHandler);
    }

    @Override
    public void onLowMemory() {
        // Ends the whole process at once, so the super call may never run.
        Process.killProcess(Process.myPid());
        super.onLowMemory();
    }
}
