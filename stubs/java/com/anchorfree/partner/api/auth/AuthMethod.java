package com.anchorfree.partner.api.auth;

/** Stand-in for the VPN SDK's login method; the stand-in knows only the anonymous one. */
public class AuthMethod {
    private AuthMethod() {
    }

    public static AuthMethod anonymous() {
        return new AuthMethod();
    }
}
