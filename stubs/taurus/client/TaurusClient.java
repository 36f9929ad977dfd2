// Stand-in for the client SDK's TaurusClient (taurus.client), which cannot be had here. It speaks
// the wire of shared/DESIGN.md over TCP: one JSON object a line. Replies go to the send's
// callback, events to the "onevent" listeners, both on the connection's reader thread.
package taurus.client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;
import com.taurus.core.events.Event;
import com.taurus.core.events.IEventListener;
import com.taurus.core.util.ICallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class TaurusClient {

    public enum ConnectionProtocol {
        Tcp
    }

    private final String host;
    private final int port;
    private final Map<String, List<IEventListener>> listeners = new ConcurrentHashMap<>();
    private final Map<Integer, ICallback<MessageResponse>> callbacks = new ConcurrentHashMap<>();
    private final AtomicInteger seq = new AtomicInteger();
    private PrintWriter out;

    /** host is "address:port"; game names the server kind and is not needed over TCP. */
    public TaurusClient(String host, String game, ConnectionProtocol protocol) {
        int colon = host.lastIndexOf(':');
        this.host = host.substring(0, colon);
        this.port = Integer.parseInt(host.substring(colon + 1));
    }

    public void connect() {
        try {
            Socket socket = new Socket(host, port);
            out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            new Thread(() -> read(in), "TaurusClient " + host + ":" + port).start();
            fire("connect", "code", SocketCode.Connect);
        } catch (IOException e) {
            System.out.println(e);
            fire("connect", "code", SocketCode.ConnectFail);
        }
    }

    /** A send before a successful connect goes nowhere. */
    public void send(String command, ITObject param, ICallback<MessageResponse> callback) {
        if (out == null) {
            return;
        }
        int id = seq.incrementAndGet();
        callbacks.put(id, callback);
        JsonObject request = new JsonObject();
        request.addProperty("cmd", command);
        request.addProperty("seq", id);
        request.add("param", JsonParser.parseString(String.valueOf(param)));
        synchronized (out) {
            out.println(request);
        }
    }

    public void addEventListener(String type, IEventListener listener) {
        listeners.computeIfAbsent(type, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    private void read(BufferedReader in) {
        try {
            String line;
            while ((line = in.readLine()) != null) {
                JsonObject json = JsonParser.parseString(line).getAsJsonObject();
                ITObject param = json.has("param") ? TObject.newFromJsonData(json.get("param").toString()) : null;
                try {
                    if (json.has("cmd")) {
                        fire("onevent", "msg", new Message(json.get("cmd").getAsString(), param));
                    } else {
                        ICallback<MessageResponse> callback = callbacks.remove(json.get("seq").getAsInt());
                        if (callback != null) {
                            callback.action(new MessageResponse(json.get("code").getAsInt(), new Message(null, param)));
                        }
                    }
                } catch (RuntimeException e) {
                    // One failing handler must not end the connection.
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            System.out.println(e);
        }
    }

    private void fire(String type, String key, Object value) {
        for (IEventListener listener : listeners.getOrDefault(type, List.of())) {
            listener.handleEvent(new Event(Map.of(key, value)));
        }
    }
}
