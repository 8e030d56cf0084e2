// Stand-in for the obfuscated popup library's dismiss wrapper: a tagged dismiss listener.
package com.a.a.a.a;

import com.a.a.a.f;

public class a_2 {
    public final String a;
    public final f b;

    public a_2(String tag, f listener) {
        a = tag;
        b = listener;
    }
}
