package com.anchorfree.sdk;

/** Stand-in for the VPN SDK's default transport. */
public class HydraTransportConfig extends TransportConfig {
    private HydraTransportConfig() {
        super("hydra");
    }

    public static HydraTransportConfig create() {
        return new HydraTransportConfig();
    }
}
