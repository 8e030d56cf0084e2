// Stand-in for the obfuscated popup library's dismiss listener.
package com.a.a.a;

import android.view.View;

public interface f {
    void a(View view);
}
