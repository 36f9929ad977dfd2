// Stand-in for the client SDK's MessageResponse (taurus.client), which cannot be had here: the
// game server's reply to one send.
package taurus.client;

public class MessageResponse {

    public int returnCode;
    public Message messageData;

    public MessageResponse(int returnCode, Message messageData) {
        this.returnCode = returnCode;
        this.messageData = messageData;
    }
}
