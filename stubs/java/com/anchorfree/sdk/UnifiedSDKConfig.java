package com.anchorfree.sdk;

/** Stand-in for the VPN SDK's settings; the stand-in reads none of them. */
public class UnifiedSDKConfig {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder idfaEnabled(boolean idfaEnabled) {
            return this;
        }

        public UnifiedSDKConfig build() {
            return new UnifiedSDKConfig();
        }
    }
}
