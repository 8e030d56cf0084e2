// Stand-in for the obfuscated popup library's popup types; only the standard text popup is served.
package com.a.a.a;

public final class g {
    public static final int a = 0;
}
