// Stand-in for the Facebook SDK's obfuscated app-events logger: activate/deactivate app log nothing.
package com.facebook.appevents;

import android.content.Context;

public final class k {
    /** activateApp */
    public static void a(Context context) {
    }

    /** deactivateApp */
    public static void b(Context context) {
    }
}
