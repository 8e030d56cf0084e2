// Stand-in for the obfuscated animator-update listener: called with its animator on every frame.
package com.b.a;

public interface z {
    void a(x animation);
}
