package com.anchorfree.partner.api.response;

/** Stand-in for the VPN SDK's logged-in user. */
public class User {
}
