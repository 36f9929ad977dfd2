// Stand-in for the server framework's Logger (com.taurus.core.util), which cannot be had here:
// it hands on to slf4j, so "{}" in a message takes the next argument.
package com.taurus.core.util;

import org.slf4j.LoggerFactory;

public class Logger {

    private final org.slf4j.Logger log;

    private Logger(Class<?> type) {
        log = LoggerFactory.getLogger(type);
    }

    public static Logger getLogger(Class<?> type) {
        return new Logger(type);
    }

    public void info(String format, Object... args) {
        log.info(format, args);
    }
}
