package com.anchorfree.partner.api.response;

/** Stand-in for the VPN SDK's traffic allowance: the stand-in's is unlimited. */
public class RemainingTraffic {
    private final long used;

    public RemainingTraffic(long used) {
        this.used = used;
    }

    public boolean isUnlimited() {
        return true;
    }

    public long getTrafficUsed() {
        return used;
    }

    public long getTrafficLimit() {
        return Long.MAX_VALUE;
    }
}
