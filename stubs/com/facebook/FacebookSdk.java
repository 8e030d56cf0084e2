// Stand-in for the Facebook SDK's setup class (set application id): nothing is sent.
package com.facebook;

public final class FacebookSdk {
    /**
     * Empty in this stub; the real SDK stores the id.
     */
    public static void setApplicationId(String applicationId) {
    }
}
