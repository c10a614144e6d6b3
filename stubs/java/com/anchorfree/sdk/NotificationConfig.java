package com.anchorfree.sdk;

/** Stand-in for the VPN SDK's notification settings (title and channel of the tunnel's notification); with no tunnel, none is shown. */
public class NotificationConfig {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder title(String title) {
            return this;
        }

        public Builder channelId(String channelId) {
            return this;
        }

        public NotificationConfig build() {
            return new NotificationConfig();
        }
    }
}
