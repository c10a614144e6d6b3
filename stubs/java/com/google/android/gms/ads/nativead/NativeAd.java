package com.google.android.gms.ads.nativead;

/**
 * Stand-in for Google's native ad, with the members the app reads; no ad SDK runs here, so
 * nothing ever creates one.
 */
public abstract class NativeAd {
}
