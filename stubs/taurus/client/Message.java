// Stand-in for the client SDK's Message (taurus.client), which cannot be had here: a command with
// its parameters, as an event or a reply carries it.
package taurus.client;

import com.taurus.core.entity.ITObject;

public class Message {

    public String command;
    public ITObject param;

    public Message(String command, ITObject param) {
        this.command = command;
        this.param = param;
    }

    @Override
    public String toString() {
        return command + " " + param;
    }
}
