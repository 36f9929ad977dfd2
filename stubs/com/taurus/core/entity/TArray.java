// Stand-in for the server framework's TArray (com.taurus.core.entity), which cannot be had here.
// toString and newFromJsonData are JSON, through Gson.
package com.taurus.core.entity;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class TArray implements ITArray {

    private final List<TDataWrapper> items = new ArrayList<>();

    public static TArray newInstance() {
        return new TArray();
    }

    public static TArray newFromJsonData(String json) {
        return (TArray) TDataWrapper.fromJson(JsonParser.parseString(json)).getObject();
    }

    void add(TDataWrapper item) {
        items.add(item);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public TDataWrapper get(int index) {
        return items.get(index);
    }

    @Override
    public Integer getInt(int index) {
        Number number = (Number) items.get(index).getObject();
        return number == null ? null : number.intValue();
    }

    @Override
    public ITObject getTObject(int index) {
        return (ITObject) items.get(index).getObject();
    }

    @Override
    public void addInt(int value) {
        add(new TDataWrapper(TDataType.INT, value));
    }

    @Override
    public void addTObject(ITObject value) {
        add(new TDataWrapper(TDataType.TOBJECT, value));
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public String toString() {
        return new TDataWrapper(TDataType.TARRAY, this).toJson().toString();
    }
}
