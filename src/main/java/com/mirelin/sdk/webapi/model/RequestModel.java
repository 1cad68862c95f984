/*
 * Holds the status string of the server's reply, read from JSON.
 */
package com.mirelin.sdk.webapi.model;

/**
 * The report server's answer: "success" in status when it took the report.
 */
public class RequestModel {
    private String status;

    public String getStatus() {
        return status;
    }
}
