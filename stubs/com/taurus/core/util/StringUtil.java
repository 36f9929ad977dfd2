// Stand-in for the server framework's StringUtil (com.taurus.core.util), which cannot be had
// here: only the member the project calls.
package com.taurus.core.util;

public class StringUtil {

    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
