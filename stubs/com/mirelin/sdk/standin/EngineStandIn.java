package com.mirelin.sdk.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the touch/colour engine daemon that EngineClient talks to (its screen capture,
 * colour search and touch injection on the device can't be had here). A plain server on the
 * loopback port it is given: it reads JSON requests ending in "--end--" and answers each with a
 * JSON reply ending in "--end--", computed from a blank screen of one colour and size.
 * Pixel colour, colour compare and colour count come from that screen; picture, text and module
 * searches find nothing; touches are recorded and logged; every other command gets {"result":true}.
 * Colours are "RRGGBB" or "RRGGBB-DDDDDD" (DDDDDD: the difference allowed per channel, to which
 * errorRate * 255 is added); multi-colour lists are "dx|dy|colour,dx|dy|colour". Regions take
 * both end points and are cut to the screen.
 *
 * Start: java -cp target/classes:GSON_JAR com.mirelin.sdk.standin.EngineStandIn PORT [RRGGBB [WIDTH HEIGHT]]
 */
public class EngineStandIn {
    private static final String END = "--end--";

    private final ServerSocket server;
    private final int color;
    private final int width;
    private final int height;
    private final List<String> touches = Collections.synchronizedList(new ArrayList<>());

    /** host: a loopback address such as 127.0.0.1; port 0 takes a free one (see getPort). */
    public EngineStandIn(String host, int port, String colorHex, int width, int height) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName(host));
        color = Integer.parseInt(colorHex, 16);
        this.width = width;
        this.height = height;
        Thread acceptor = new Thread(this::acceptLoop, "engine-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The touches received, each as "command x y duration" (mode changes as "104 mode"). */
    public List<String> getTouches() {
        return touches;
    }

    public void close() throws IOException {
        server.close();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "engine-stand-in-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket; Reader in = new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)) {
            OutputStream out = s.getOutputStream();
            StringBuilder buffer = new StringBuilder();
            char[] chunk = new char[4096];
            int read;
            while ((read = in.read(chunk)) > 0) {
                buffer.append(chunk, 0, read);
                int end;
                while ((end = buffer.indexOf(END)) >= 0) {
                    String reply = answer(buffer.substring(0, end));
                    buffer.delete(0, end + END.length());
                    out.write((reply + END).getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            }
        } catch (IOException e) {
            // client gone
        }
    }

    private String answer(String json) {
        JsonObject r = new JsonParser().parse(json).getAsJsonObject();
        int command = r.get("command").getAsInt();
        switch (command) {
            case 15: // pixel colour
                return result(inScreen(readInt(r, "x"), readInt(r, "y")) ? String.format("\"%06X\"", color) : "\"000000\"");
            case 3: // compare one point
                return result(inScreen(readInt(r, "x"), readInt(r, "y")) && matches(readString(r, "color"), readFloat(r, "errorRate")));
            case 4: { // compare points
                boolean all = true;
                for (String part : readString(r, "multiColor").split(",")) {
                    String[] p = part.split("\\|");
                    all &= inScreen(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()))
                            && matches(p[2], readFloat(r, "errorRate"));
                }
                return result(all);
            }
            case 6: // find a colour with its neighbours
                return findMultiColor(r);
            case 5: { // count a colour in a region
                int w = Math.min(readInt(r, "endX"), width - 1) - Math.max(readInt(r, "startX"), 0) + 1;
                int h = Math.min(readInt(r, "endY"), height - 1) - Math.max(readInt(r, "startY"), 0) + 1;
                boolean match = matches(readString(r, "color"), readFloat(r, "errorRate"));
                return result(match && w > 0 && h > 0 ? w * h : 0);
            }
            case 11: // picture: a blank screen holds none
                return "{\"point\":null}";
            case 8: // text
            case 202: // module
                return result(false);
            case 101:
            case 103:
            case 105:
                return touch(command + " " + readInt(r, "x") + " " + readInt(r, "y") + " " + readInt(r, "duration"));
            case 104:
                return touch(command + " " + readInt(r, "mode"));
            default:
                return result(true);
        }
    }

    private String findMultiColor(JsonObject r) {
        float errorRate = readFloat(r, "errorRate");
        if (!matches(readString(r, "firstColor"), errorRate)) {
            return "{\"point\":null}";
        }
        // On one colour every point matches; the first point whose neighbours all lie on the
        // screen is the answer, scanning from the top left.
        int minDx = 0, maxDx = 0, minDy = 0, maxDy = 0;
        String multi = readString(r, "multiColor");
        for (String part : multi.isEmpty() ? new String[0] : multi.split(",")) {
            String[] p = part.split("\\|");
            int dx = Integer.parseInt(p[0].trim());
            int dy = Integer.parseInt(p[1].trim());
            if (!matches(p[2], errorRate)) {
                return "{\"point\":null}";
            }
            minDx = Math.min(minDx, dx);
            maxDx = Math.max(maxDx, dx);
            minDy = Math.min(minDy, dy);
            maxDy = Math.max(maxDy, dy);
        }
        int x = Math.max(readInt(r, "startX"), -minDx);
        int y = Math.max(readInt(r, "startY"), -minDy);
        if (x > Math.min(readInt(r, "endX"), width - 1 - maxDx) || y > Math.min(readInt(r, "endY"), height - 1 - maxDy)) {
            return "{\"point\":null}";
        }
        return "{\"point\":{\"x\":" + x + ",\"y\":" + y + "}}";
    }

    private String touch(String entry) {
        touches.add(entry);
        System.out.println("engine stand-in: touch " + entry);
        return result(true);
    }

    private boolean inScreen(int x, int y) {
        return x >= 0 && y >= 0 && x < width && y < height;
    }

    private boolean matches(String colorSpec, float errorRate) {
        String[] parts = colorSpec.trim().split("-");
        int wanted = Integer.parseInt(parts[0], 16);
        int delta = parts.length > 1 ? Integer.parseInt(parts[1], 16) : 0;
        int slack = Math.round(errorRate * 255);
        for (int shift = 0; shift <= 16; shift += 8) {
            int diff = Math.abs(((wanted >> shift) & 0xFF) - ((color >> shift) & 0xFF));
            if (diff > ((delta >> shift) & 0xFF) + slack) {
                return false;
            }
        }
        return true;
    }

    private static String result(Object value) {
        return "{\"result\":" + value + "}";
    }

    private static int readInt(JsonObject r, String name) {
        return r.has(name) ? r.get(name).getAsInt() : 0;
    }

    private static float readFloat(JsonObject r, String name) {
        return r.has(name) ? r.get(name).getAsFloat() : 0f;
    }

    private static String readString(JsonObject r, String name) {
        return r.has(name) ? r.get(name).getAsString() : "";
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = Integer.parseInt(args[0]);
        String colorHex = args.length > 1 ? args[1] : "000000";
        int width = args.length > 3 ? Integer.parseInt(args[2]) : 1080;
        int height = args.length > 3 ? Integer.parseInt(args[3]) : 1920;
        EngineStandIn engine = new EngineStandIn("127.0.0.1", port, colorHex, width, height);
        System.out.println("engine stand-in on 127.0.0.1:" + engine.getPort() + ", screen " + colorHex
                + " " + width + "x" + height);
        Thread.currentThread().join();
    }
}
