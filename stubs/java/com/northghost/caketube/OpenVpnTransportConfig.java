package com.northghost.caketube;

import com.anchorfree.sdk.TransportConfig;

/** Stand-in for the VPN SDK's OpenVPN transport over TCP or UDP. */
public class OpenVpnTransportConfig extends TransportConfig {
    public static OpenVpnTransportConfig tcp() {
        return new OpenVpnTransportConfig();
    }

    public static OpenVpnTransportConfig udp() {
        return new OpenVpnTransportConfig();
    }
}
