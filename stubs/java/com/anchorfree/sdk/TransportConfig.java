package com.anchorfree.sdk;

/** Stand-in for the VPN SDK's transport description; the stand-in opens no tunnel with it. */
public class TransportConfig {
    public final String name;

    protected TransportConfig(String name) {
        this.name = name;
    }
}
