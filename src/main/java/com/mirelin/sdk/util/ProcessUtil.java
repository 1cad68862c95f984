/*
 * Shell-based process helpers: one picks the app_process binary name by probing /system/bin, and
 * the other finds a process id by grepping ps output through ShellRunner.
 */
package com.mirelin.sdk.util;

import java.io.File;
import java.util.List;

public class ProcessUtil {

    public static String getAppProcessName() {
        // The 64-bit binary wins, then the 32-bit one, then the plain name.
        return new File("/system/bin/app_process64").exists()
            ? "app_process64"
            : new File("/system/bin/app_process32").exists()
                ? "app_process32"
                : "app_process";
    }

    public static int getProcessPid(String processName) {
        // Escape single quotes so the name stays inside the quoted shell argument
        String quotedName = String.valueOf(processName).replace("'", "'\\''");
        // The trailing $ anchors the name to the end of the line, and only the first matching line
        // is used.
        List<String> lines = com.cynovia.lib.ShellRunner.run("ps | grep '" + quotedName + "$'");
        if (lines.size() > 0) {
            String[] columns = lines.get(0).split("\\s+");
            // The PID is the second column when the row splits into 8 or 9 fields; any other
            // shape, or no match, gives 0.
            return columns.length == 9
                ? Integer.parseInt(columns[1])
                : columns.length == 8
                    ? Integer.parseInt(columns[1])
                    : 0;
        }
        return 0;
    }
}
