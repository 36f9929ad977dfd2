// Stand-in for the client SDK's SocketCode (taurus.client), which cannot be had here: how a
// connect() ended.
package taurus.client;

public enum SocketCode {
    Connect, ConnectFail
}
