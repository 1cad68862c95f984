/*
 * Holds the resource id that AuthService.getErrorMessage reads as raw JSON.
 */
package com.solrolix.library;

public final class AuthResources {
    public static final class StringRes {
        public static final int auth_error_msg=0x7f0c0000;
    }
}
