// Stand-in for the server framework's ITObject (com.taurus.core.entity), which cannot be had
// here: a keyed data object with the members the project calls.
package com.taurus.core.entity;

public interface ITObject {

    boolean containsKey(String key);

    /** Returns null when the key is missing or holds null. */
    Integer getInt(String key);

    String getString(String key);

    ITArray getTArray(String key);

    ITObject getTObject(String key);

    void putInt(String key, int value);

    void putString(String key, String value);

    void putTArray(String key, ITArray value);
}
