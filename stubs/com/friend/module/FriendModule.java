package com.friend.module;

/**
 * Stand-in for the device capability check (a native module that can't be had here): it reports
 * that the device is supported.
 */
public class FriendModule {
    public static boolean isSupported() {
        return true;
    }
}
