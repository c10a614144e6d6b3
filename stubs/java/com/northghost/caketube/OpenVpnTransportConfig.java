package com.northghost.caketube;

import com.anchorfree.sdk.TransportConfig;

/** Stand-in for the VPN SDK's OpenVPN transport over TCP or UDP. */
public class OpenVpnTransportConfig extends TransportConfig {
    private OpenVpnTransportConfig(String name) {
        super(name);
    }

    public static OpenVpnTransportConfig tcp() {
        return new OpenVpnTransportConfig("openvpn_tcp");
    }

    public static OpenVpnTransportConfig udp() {
        return new OpenVpnTransportConfig("openvpn_udp");
    }
}
