package com.anchorfree.partner.api;

/** Stand-in for the VPN SDK's client info (backend host and carrier); with no backend, the stand-in keeps neither. */
public class ClientInfo {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder baseUrl(String baseUrl) {
            return this;
        }

        public Builder carrierId(String carrierId) {
            return this;
        }

        public ClientInfo build() {
            return new ClientInfo();
        }
    }
}
