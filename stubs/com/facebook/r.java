// Stand-in for the Facebook SDK's obfuscated setup class (set application id): nothing is sent.
package com.facebook;

public final class r {
    public static void a(String applicationId) {
    }
}
