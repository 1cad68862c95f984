/*
 * Holds the shell helpers' flag bits; nothing in this class changes them from their zero start.
 */
package com.cynovia.lib;

/**
 * Settings of the shell pieces. ShellHelper logs each output line only when the flags hold its
 * level (4); none are set, so the runner logs nothing.
 */
public final class ShellConfig {

    private static int flags = 0;

    public static int getFlags() {
        return flags;
    }
}
