// Stand-in for the server framework's TDataType (com.taurus.core.entity), which cannot be had
// here: the kinds of value a TObject or TArray holds.
package com.taurus.core.entity;

public enum TDataType {
    NULL, BOOL, INT, DOUBLE, STRING, TOBJECT, TARRAY
}
