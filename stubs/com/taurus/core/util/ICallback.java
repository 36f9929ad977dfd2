// Stand-in for the server framework's ICallback (com.taurus.core.util), which cannot be had here.
package com.taurus.core.util;

public interface ICallback<T> {

    void action(T t);
}
