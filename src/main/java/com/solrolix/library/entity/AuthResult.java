/*
 * Holds the decoded authorization reply. endtime and servertime are boxed Integers, so they stay
 * null when absent, while code falls back to 0.
 */
package com.solrolix.library.entity;

/**
 * 授权结果 (AuthService 解密后的应答)
 */
public class AuthResult {
    private int code;
    private String token;
    private String clientIP;
    private Integer endtime;
    private Integer servertime;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getClientIP() {
        return clientIP;
    }

    public Integer getEndtime() {
        return endtime;
    }

    public Integer getServertime() {
        return servertime;
    }
}
