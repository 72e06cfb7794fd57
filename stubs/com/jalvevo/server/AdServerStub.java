/*
 * Stand-in for the SDK's ad server, for the example and the tests (not part of the SDK).
 * A plain HTTP server on 127.0.0.1 (a free port), started in-process. It answers the paths that
 * YDConstant.updateChangeUrl() sets from the slots in slots.json beside it, serves its own creative
 * files under files/, answers any other GET (tracking URLs) with "ok", and records every request.
 */
package com.jalvevo.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvevo.appsdk.bean.ApiBean;
import com.jalvevo.appsdk.bean.ControlData;
import com.jalvevo.appsdk.bean.DownloadBean;
import com.jalvevo.appsdk.bean.GetHeadVData;
import com.jalvevo.appsdk.bean.HeadRequestBean;
import com.jalvevo.appsdk.bean.RequestBean;
import com.jalvevo.appsdk.bean.RequestReportBean;
import com.jalvevo.appsdk.util.AesUtil;
import com.jalvevo.appsdk.util.YDConstant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AdServerStub {

    private static final String TEXT = "text/plain; charset=utf-8";
    private static final String JSON = "application/json; charset=utf-8";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<String> requests = new ArrayList<String>();
    private final HttpServer server;
    private final String baseUrl;
    private final JsonObject slots;

    private AdServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String data = new String(read(AdServerStub.class.getResourceAsStream("slots.json")), "UTF-8");
        slots = JsonParser.parseString(data.replace("{base}", baseUrl)).getAsJsonObject().getAsJsonObject("slots");
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } catch (Exception e) {
                    send(exchange, 500, TEXT, e.toString().getBytes("UTF-8"));
                }
            }
        });
        server.start();
    }

    public static AdServerStub start() {
        try {
            return new AdServerStub();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** Every request so far, "METHOD /path?query", in arrival order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        synchronized (requests) {
            requests.add(method + " " + exchange.getRequestURI());
        }
        byte[] body = read(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.equals("sdk/clickReport.api")) {
            // Head request: gzip(AES(HeadRequestBean)) -> AES(GetHeadVData)
            String request = AesUtil.decryptWithCBC(gunzip(body), YDConstant.KEY_HE);
            JsonObject slot = slot(slotId(request, HeadRequestBean.class));
            JsonObject head = new JsonObject();
            head.addProperty("reqId", fresh());
            head.add("strategyItems", slot != null && slot.has("strategy") ? slot.get("strategy") : new JsonArray());
            sendText(exchange, TEXT, AesUtil.encryptWithCBC(json(head, GetHeadVData.class), YDConstant.KEY_HE));
        } else if (path.startsWith("ssp/sdk/getad/")) {
            // API ad: gzip(RequestBean) -> ApiBean
            JsonElement ad = ad(slot(slotId(gunzip(body), RequestBean.class)));
            JsonObject reply = new JsonObject();
            reply.addProperty("code", ad == null ? 1 : 0);
            if (ad != null) {
                reply.add("ad", ad);
            }
            sendText(exchange, JSON, json(reply, ApiBean.class));
        } else if (path.equals("sdk/media/request.api") || path.equals("sdk/thrid/request.api")
                || path.equals("sdk/thrid/rs.api")) {
            JsonObject report = new JsonObject();
            report.addProperty("code", 0);
            report.addProperty("msg", "ok");
            sendText(exchange, JSON, json(report, RequestReportBean.class));
        } else if (path.startsWith("sdk/lm/")) {
            // Volume control: sdk/lm/{AES(adslotId, time + KEY_LD_HA)}/{time}
            String rest = path.substring("sdk/lm/".length());
            int cut = rest.lastIndexOf('/');
            String time = rest.substring(cut + 1);
            JsonObject slot = slot(AesUtil.decryptWithCBC(rest.substring(0, cut), time + YDConstant.KEY_LD_HA));
            JsonElement control = slot != null && slot.has("control") ? slot.get("control") : new JsonObject();
            sendText(exchange, JSON, json(control, ControlData.class));
        } else if (path.startsWith("sdk/download.api")) {
            // Download info for click type 3
            JsonObject data = new JsonObject();
            data.addProperty("dstlink", baseUrl + "files/app.apk?clickid=__CLICKID__");
            data.addProperty("clickid", fresh());
            JsonObject download = new JsonObject();
            download.addProperty("ret", 0);
            download.add("data", data);
            sendText(exchange, JSON, json(download, DownloadBean.class));
        } else if (path.startsWith("files/")) {
            if (path.endsWith(".png")) {
                send(exchange, 200, "image/png", read(AdServerStub.class.getResourceAsStream("ad.png")));
            } else if (path.endsWith(".mp4")) {
                send(exchange, 200, "video/mp4", read(AdServerStub.class.getResourceAsStream("video.mp4")));
            } else if (path.endsWith(".apk")) {
                send(exchange, 200, "application/vnd.android.package-archive", apk());
            } else {
                send(exchange, 404, TEXT, "not found".getBytes("UTF-8"));
            }
        } else if (method.equals("GET")) {
            sendText(exchange, TEXT, "ok");
        } else {
            send(exchange, 404, TEXT, "not found".getBytes("UTF-8"));
        }
    }

    private JsonObject slot(String slotId) {
        return slotId != null && slots.has(slotId) ? slots.getAsJsonObject(slotId) : null;
    }

    /** The slot's creative; a string names the slot whose creative it shares. */
    private JsonElement ad(JsonObject slot) {
        JsonElement ad = slot == null ? null : slot.get("ad");
        if (ad != null && ad.isJsonPrimitive()) {
            ad = slot(ad.getAsString()).get("ad");
        }
        return ad;
    }

    /** adslotId of a request, read through the SDK's bean. */
    private String slotId(String request, Class<?> bean) {
        JsonElement id = gson.toJsonTree(gson.fromJson(request, bean)).getAsJsonObject().get("adslotId");
        return id == null || id.isJsonNull() ? null : id.getAsString();
    }

    /** The reply as the SDK's bean writes it. */
    private String json(JsonElement reply, Class<?> bean) {
        return gson.toJson(gson.fromJson(reply, bean));
    }

    private static String fresh() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The build's resource apk (package com.jalvevo.appsdk) if there, else a small zip. */
    private static byte[] apk() throws IOException {
        File built = new File("target/resources.ap_");
        if (built.isFile()) {
            return read(new FileInputStream(built));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("stand-in.txt"));
        zip.write("stand-in apk".getBytes("UTF-8"));
        zip.close();
        return out.toByteArray();
    }

    private static String gunzip(byte[] body) throws IOException {
        return new String(read(new GZIPInputStream(new ByteArrayInputStream(body))), "UTF-8");
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void sendText(HttpExchange exchange, String type, String text) throws IOException {
        send(exchange, 200, type, text.getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
