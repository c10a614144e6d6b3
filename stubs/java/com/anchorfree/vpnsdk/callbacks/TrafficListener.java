package com.anchorfree.vpnsdk.callbacks;

/** Stand-in for the VPN SDK's traffic listener: bytes sent and received since the tunnel came up. */
public interface TrafficListener {
    void onTrafficUpdate(long tx, long rx);
}
