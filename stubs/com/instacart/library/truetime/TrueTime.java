package com.instacart.library.truetime;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Date;

/**
 * Small replacement for the NTP time library (not served by any registry here): it asks the NTP
 * host once through Apache commons-net and keeps the clock offset it measured.
 */
public class TrueTime {
    private static volatile Long offset;
    private String ntpHost;

    public static TrueTime build() {
        return new TrueTime();
    }

    public TrueTime withNtpHost(String host) {
        this.ntpHost = host;
        return this;
    }

    public void initialize() throws IOException {
        NTPUDPClient client = new NTPUDPClient();
        client.setDefaultTimeout(10000);
        try {
            client.open();
            TimeInfo info = client.getTime(InetAddress.getByName(ntpHost));
            info.computeDetails();
            if (info.getOffset() == null) {
                throw new IOException("no offset from " + ntpHost);
            }
            offset = info.getOffset();
        } finally {
            client.close();
        }
    }

    public static boolean isInitialized() {
        return offset != null;
    }

    public static Date now() {
        if (offset == null) {
            throw new IllegalStateException("TrueTime was not initialized");
        }
        // This stub adds the offset to the wall clock, so changing the device clock later moves
        // now(); TrueTime counts from elapsed time since boot instead.
        return new Date(System.currentTimeMillis() + offset);
    }
}
