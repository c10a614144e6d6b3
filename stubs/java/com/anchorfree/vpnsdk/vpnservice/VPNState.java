package com.anchorfree.vpnsdk.vpnservice;

/** Stand-in for the VPN SDK's tunnel states (the ones the app's screen tells apart). */
public enum VPNState {
    IDLE, CONNECTING_PERMISSIONS, CONNECTING_CREDENTIALS, CONNECTING_VPN, CONNECTED, PAUSED
}
