/*
 * Works as a singleton. init stores the context and whatever default handler is set at that
 * moment, and uncaughtException needs that context to find the files dir.
 */
package com.fenleno.ramboost.application;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Appends each uncaught exception's stack trace to crash.log in the app's files dir, then passes
 * it on to the default handler that was set before init.
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final MyCrashHandler INSTANCE = new MyCrashHandler();
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static MyCrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // The true flag appends, so entries pile up in one file, each a line with the date and
            // thread name followed by the trace.
            PrintWriter writer = new PrintWriter(new FileWriter(new File(mContext.getFilesDir(), "crash.log"), true));
            try {
                writer.println(new Date() + " " + thread.getName());
                ex.printStackTrace(writer);
            } finally {
                writer.close();
            }
        } catch (IOException ignored) {
        }
        // Null when no default handler existed at init, in which case the exception stops here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
