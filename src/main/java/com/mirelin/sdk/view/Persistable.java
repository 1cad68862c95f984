/*
 * Contract for views that save their current value under a string key.
 */
package com.mirelin.sdk.view;

public interface Persistable {

    String getUniqueKey();

    void saveValue();
}
