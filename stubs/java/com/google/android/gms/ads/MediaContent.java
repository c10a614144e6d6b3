package com.google.android.gms.ads;

/** Stand-in for Google's native-ad media content that MediaView shows; no ad SDK runs here. */
public interface MediaContent {
}
