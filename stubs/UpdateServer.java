/*
 * Stand-in for the update server at PubDefine.AppUrl, which can't be had here; written from
 * AutoUpdate, HTTPCommit, Message and SecretKeyUtils. A POST is an update query, a Message whose
 * body is DES/CBC encrypted when its head says so; the answer is a Message whose encrypted body
 * holds {result, hasnewversion, appurl}. A GET of appurl sends the file that stands for the apk.
 *
 * Usage: UpdateServer <port> <latest version> <file>
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class UpdateServer {
    /** The app's DES key, also its IV (SecretKeyUtils). */
    private static final byte[] KEY = "12345678".getBytes(StandardCharsets.UTF_8);
    /** Message type of an update query (PubDefine.MSG_TYPE_UPDATE_APP). */
    private static final int UPDATE_QUERY = 1005;
    /** AutoUpdate strips every backslash from a reply, so only its quotes may be escaped. */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final String latest;
    private final Path apk;
    public final String url;
    public final String apkUrl;

    public UpdateServer(int port, String latest, Path apk) throws IOException {
        this.latest = latest;
        this.apk = apk;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String root = "http://127.0.0.1:" + server.getAddress().getPort();
        url = root + "/api";
        apkUrl = root + "/" + apk.getFileName();
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            if ("POST".equals(exchange.getRequestMethod())) {
                byte[] reply;
                try {
                    reply = answer(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    exchange.sendResponseHeaders(400, -1);
                    return;
                }
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
            } else if (exchange.getRequestURI().getPath().equals("/" + apk.getFileName())) {
                exchange.sendResponseHeaders(200, Files.size(apk));
                Files.copy(apk, exchange.getResponseBody());
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        }
    }

    /** The reply line: the answering Message's JSON, written as a JSON string. */
    private byte[] answer(String request) throws Exception {
        JsonObject message = JsonParser.parseString(request).getAsJsonObject();
        JsonObject head = message.getAsJsonObject("messagehead");
        String content = message.getAsJsonObject("messagebody").get("content").getAsString();
        if (head.get("isencrypt").getAsBoolean()) {
            content = new String(crypt(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(content)),
                    StandardCharsets.UTF_8);
        }
        JsonObject query = JsonParser.parseString(content).getAsJsonObject();
        int type = query.get("messagetype").getAsInt();
        boolean newer = isNewer(latest, query.get("version").getAsString());

        JsonObject result = new JsonObject();
        result.addProperty("result", type == UPDATE_QUERY ? 0 : 1);
        result.addProperty("hasnewversion", newer ? 1 : 0);
        result.addProperty("appurl", apkUrl);
        byte[] sealed = crypt(Cipher.ENCRYPT_MODE, result.toString().getBytes(StandardCharsets.UTF_8));

        JsonObject replyHead = new JsonObject();
        replyHead.addProperty("messagetype", type);
        replyHead.addProperty("isencrypt", true);
        JsonObject replyBody = new JsonObject();
        replyBody.addProperty("content", Base64.getEncoder().encodeToString(sealed));
        JsonObject reply = new JsonObject();
        reply.add("messagehead", replyHead);
        reply.add("messagebody", replyBody);
        return (GSON.toJson(GSON.toJson(reply)) + "\n").getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] crypt(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "DES"), new IvParameterSpec(KEY));
        return cipher.doFinal(data);
    }

    /** Whether version a is newer than b, compared part by part as numbers. */
    static boolean isNewer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    public static void main(String[] args) throws IOException {
        UpdateServer server = new UpdateServer(Integer.parseInt(args[0]), args[1], Paths.get(args[2]));
        System.out.println("update server at " + server.url + ", latest " + args[1] + ", file at " + server.apkUrl);
    }
}
