/*
 * Result of a backup call with status, message, token and data strings; emptyResponse gives an
 * instance whose four fields are all null.
 */
package com.welletra.bot.verification;

public class BackupResult {
    private String status;
    private String message;
    private String token;
    private String data;

    public static BackupResult emptyResponse() {
        return new BackupResult();
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public String getData() {
        return data;
    }
}
