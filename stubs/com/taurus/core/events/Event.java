// Stand-in for the server framework's Event (com.taurus.core.events), which cannot be had here:
// what a listener is handed, with its named parameters.
package com.taurus.core.events;

import java.util.Map;

public class Event {

    private final Map<String, Object> parameters;

    public Event(Map<String, Object> parameters) {
        this.parameters = parameters;
    }

    public Object getParameter(String key) {
        return parameters.get(key);
    }
}
