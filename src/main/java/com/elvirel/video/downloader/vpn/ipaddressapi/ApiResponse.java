package com.elvirel.video.downloader.vpn.ipaddressapi;

/**
 * The lookup's JSON answer, {"ip": "..."}.
 */
public class ApiResponse {
    private String ip;

    public String getIp() {
        return ip;
    }
}
