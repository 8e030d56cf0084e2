// Stand-in for the obfuscated popup library's animation styles.
package com.a.a.a;

public final class d {
    /** fade in */
    public static final int a = 0;
    /** pop in (scale up while fading in) */
    public static final int b = 1;
}
