// Plain stand-in for the platform's game servers, which are not rebuilt here. On each port it
// takes robot connections, prints each request as "PORT <- CMD PARAM" and answers it with code 0
// and {}; each line "PORT CMD PARAM" read from standard input goes as an event to every client
// on that port and is printed as "PORT -> CMD PARAM". Tests start it in-process and read what it
// printed from requests.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class GameServer implements AutoCloseable {

    /** Every request line as printed, "PORT <- CMD PARAM", in the order received. */
    public final BlockingQueue<String> requests = new LinkedBlockingQueue<>();

    private final List<ServerSocket> servers = new CopyOnWriteArrayList<>();
    private final Map<Integer, List<Socket>> clients = new ConcurrentHashMap<>();

    public GameServer(int... ports) throws IOException {
        for (int port : ports) {
            ServerSocket server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress("127.0.0.1", port));
            servers.add(server);
            clients.put(port, new CopyOnWriteArrayList<>());
            new Thread(() -> accept(server, port), "GameServer " + port).start();
        }
    }

    private void accept(ServerSocket server, int port) {
        try {
            while (true) {
                Socket socket = server.accept();
                clients.get(port).add(socket);
                new Thread(() -> serve(socket, port), "GameServer " + port + " client").start();
            }
        } catch (IOException closed) {
            // close() ends the server.
        }
    }

    private void serve(Socket socket, int port) {
        try (socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                JsonObject request = JsonParser.parseString(line).getAsJsonObject();
                String printed = port + " <- " + request.get("cmd").getAsString() + " " + request.get("param");
                System.out.println(printed);
                requests.add(printed);
                JsonObject reply = new JsonObject();
                reply.add("seq", request.get("seq"));
                reply.addProperty("code", 0);
                reply.add("param", new JsonObject());
                write(socket, reply.toString());
            }
        } catch (IOException gone) {
            // The client went away.
        } finally {
            clients.get(port).remove(socket);
        }
    }

    private static void write(Socket socket, String line) throws IOException {
        synchronized (socket) {
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
            out.println(line);
        }
    }

    /** Sends the event to every client on the port; param is a JSON object. */
    public void send(int port, String command, String param) throws IOException {
        JsonObject event = new JsonObject();
        event.addProperty("cmd", command);
        event.add("param", JsonParser.parseString(param));
        System.out.println(port + " -> " + command + " " + event.get("param"));
        for (Socket socket : clients.get(port)) {
            write(socket, event.toString());
        }
    }

    @Override
    public void close() throws IOException {
        for (ServerSocket server : servers) {
            server.close();
        }
        for (List<Socket> sockets : clients.values()) {
            for (Socket socket : sockets) {
                socket.close();
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int[] ports = args.length == 0 ? new int[] {6311, 6421, 6841} : new int[args.length];
        for (int i = 0; i < args.length; i++) {
            ports[i] = Integer.parseInt(args[i]);
        }
        GameServer server = new GameServer(ports);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] parts = line.trim().split(" ", 3);
            try {
                server.send(Integer.parseInt(parts[0]), parts[1], parts[2]);
            } catch (RuntimeException e) {
                System.out.println("expected PORT CMD PARAM: " + e);
            }
        }
    }
}
