// Stand-in for the server framework's IEventListener (com.taurus.core.events), which cannot be
// had here.
package com.taurus.core.events;

public interface IEventListener {

    void handleEvent(Event event);
}
