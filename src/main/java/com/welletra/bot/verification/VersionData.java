/*
 * Version-check payload with version text, download and update values, a message, and a version_id
 * field exposed through getVersionId.
 */
package com.welletra.bot.verification;

public class VersionData {
    private String version;
    private String download;
    private String message;
    private String update;
    private String version_id;

    public String getVersion() {
        return version;
    }

    public String getDownload() {
        return download;
    }

    public String getMessage() {
        return message;
    }

    public String getUpdate() {
        return update;
    }

    public String getVersionId() {
        return version_id;
    }
}
