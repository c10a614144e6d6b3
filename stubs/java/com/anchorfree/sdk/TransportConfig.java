package com.anchorfree.sdk;

/** Stand-in for the VPN SDK's transport description; the stand-in opens no tunnel with it. */
public class TransportConfig {
}
