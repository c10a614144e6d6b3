package com.anchorfree.vpnsdk.callbacks;

import com.anchorfree.vpnsdk.exceptions.VpnException;

/** Stand-in for the VPN SDK's result callback; the stand-in calls it on the main thread. */
public interface Callback<T> {
    void success(T result);

    void failure(VpnException e);
}
