package com.anchorfree.sdk;

/** Stand-in for the VPN SDK's default transport. */
public class HydraTransportConfig extends TransportConfig {
    public static HydraTransportConfig create() {
        return new HydraTransportConfig();
    }
}
