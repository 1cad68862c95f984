/*
 * Version-check reply envelope: integer status and code plus the nested VersionData, each
 * read-only.
 */
package com.welletra.bot.verification;

public class VersionModel {
    private int status;
    private int code;
    private VersionData data;

    public VersionData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }
}
