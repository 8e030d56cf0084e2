// Stand-in for Facebook Audience Network's AdSize: banner sizes.
package com.facebook.ads;

public enum AdSize {
    BANNER_320_50
}
