// Stand-in for the server framework's ITArray (com.taurus.core.entity), which cannot be had
// here: an ordered data array with the members the project calls.
package com.taurus.core.entity;

public interface ITArray {

    int size();

    TDataWrapper get(int index);

    Integer getInt(int index);

    ITObject getTObject(int index);

    void addInt(int value);

    void addTObject(ITObject value);

    void clear();
}
