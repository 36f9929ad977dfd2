// Stand-in for the server framework's TObject (com.taurus.core.entity), which cannot be had
// here. Keys keep their insertion order; toString and newFromJsonData are JSON, through Gson.
package com.taurus.core.entity;

import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class TObject implements ITObject {

    private final Map<String, TDataWrapper> values = new LinkedHashMap<>();

    public static TObject newInstance() {
        return new TObject();
    }

    public static TObject newFromJsonData(String json) {
        return (TObject) TDataWrapper.fromJson(JsonParser.parseString(json)).getObject();
    }

    public Set<String> getKeys() {
        return values.keySet();
    }

    TDataWrapper get(String key) {
        return values.get(key);
    }

    void put(String key, TDataWrapper value) {
        values.put(key, value);
    }

    private Object value(String key) {
        TDataWrapper wrapper = values.get(key);
        return wrapper == null ? null : wrapper.getObject();
    }

    @Override
    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    @Override
    public Integer getInt(String key) {
        Number number = (Number) value(key);
        return number == null ? null : number.intValue();
    }

    @Override
    public String getString(String key) {
        return (String) value(key);
    }

    @Override
    public ITArray getTArray(String key) {
        return (ITArray) value(key);
    }

    @Override
    public ITObject getTObject(String key) {
        return (ITObject) value(key);
    }

    @Override
    public void putInt(String key, int value) {
        put(key, new TDataWrapper(TDataType.INT, value));
    }

    @Override
    public void putString(String key, String value) {
        put(key, new TDataWrapper(value == null ? TDataType.NULL : TDataType.STRING, value));
    }

    @Override
    public void putTArray(String key, ITArray value) {
        put(key, new TDataWrapper(TDataType.TARRAY, value));
    }

    @Override
    public String toString() {
        return new TDataWrapper(TDataType.TOBJECT, this).toJson().toString();
    }
}
