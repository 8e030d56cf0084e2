// Stand-in for the obfuscated popup library's icon positions.
package com.a.a.a;

public final class e {
    public static final int a = 0; // left
    public static final int b = 1; // right
    public static final int c = 2; // top
    public static final int d = 3; // bottom
}
