/*
 * Five item code values in static fields that are not final.
 */
package com.welletra.bot.data;

// Contains item code values
public class ItemCodes {
    /**
     * Not final, so any code can reassign it, and every reader sees the change.
     */
    public static int codeA = 78256;
    public static int codeB = 79082;
    public static int codeC = 79282;
    public static int codeD = 79457;
    public static int codeE = 80063;
}
