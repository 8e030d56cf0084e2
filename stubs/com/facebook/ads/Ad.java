// Stand-in for Facebook Audience Network's Ad: any ad unit.
package com.facebook.ads;

/**
 * Empty here; the real interface declares loadAd and destroy.
 */
public interface Ad {
}
