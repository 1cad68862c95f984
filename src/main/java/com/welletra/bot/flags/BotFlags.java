/*
 * One shared on/off switch, starting false.
 */
package com.welletra.bot.flags;

public class BotFlags {
    /**
     * Plain static field: a write on one thread is seen by another only after synchronisation.
     */
    public static boolean enabled = false;
}
