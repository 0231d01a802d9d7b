// Stand-in for the app's backend host: the API under /api/ (rules in Api), the number-selection page
// /PhoneNumChoose/index2, placeholder PNG images and the update APK; written for this project from the app's callers.
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    private static final Pattern NAME = Pattern.compile("(?<![a-z])name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");
    private volatile Api api = new Api();
    private final HttpServer http;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Starts again from the seed data. */
    public void reset() {
        api = new Api();
    }

    /** The last SMS code sent to a phone (the SMS gateway's stand-in). */
    public String lastCode(String phone) {
        return api.lastCode(phone);
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8082);
        System.out.println("http://127.0.0.1:" + s.port() + "/api/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().toLowerCase(), host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) multipart(body, type, p, files);
            else form(new String(body, UTF_8), p);
            if (path.startsWith("/api/")) {
                JsonObject r = api.call(path.substring(path.lastIndexOf('/') + 1), p, files, base);
                send(ex, r == null ? 404 : 200, "application/json; charset=utf-8",
                        (r == null ? "{\"success\":false,\"msg\":\"not found\"}" : r.toString()).getBytes(UTF_8));
            } else if (path.equals("/phonenumchoose/index2")) {
                send(ex, 200, "text/html; charset=utf-8", page(p.getOrDefault("nationalname", "香港")).getBytes(UTF_8));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.equals("/download/app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", "placeholder apk".getBytes(UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", ("{\"success\":false,\"msg\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8).toLowerCase(), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    private static void multipart(byte[] body, String type, Map<String, String> p, Map<String, byte[]> files) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher n = NAME.matcher(part), f = FILE.matcher(part);
            if (h < 0 || !n.find()) continue;
            String v = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (f.find() && f.start() < h) files.put(f.group(1), v.getBytes(ISO_8859_1));
            else p.put(n.group(1).toLowerCase(), new String(v.getBytes(ISO_8859_1), UTF_8));
        }
    }

    private String page(String country) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>一号通选号</title></head><body><h3>" + esc(country) + "号码</h3>"
                + "<button onclick=\"window.android.ChooseNational('')\">选择国家/地区</button><form id=\"f\">");
        for (String[] n : api.freeNumbers(country))
            b.append("<p><label><input type=\"radio\" name=\"n\" value=\"").append(esc(n[0])).append("\" data-fee=\"").append(esc(n[1]))
                    .append("\" data-short=\"").append(esc(n[2])).append("\">").append(esc(n[0])).append(" 选号费 ").append(esc(n[1]))
                    .append("元</label></p>");
        return b.append("</form><button onclick=\"var c=document.querySelector('input[name=n]:checked');"
                + "window.android.NextSetp(c?c.value:'',c?c.dataset.fee:'0',c?c.dataset.short:'')\">下一步</button> "
                + "<button onclick=\"window.android.GoBack('')\">返回</button> "
                + "<button onclick=\"window.android.GiveUp('')\">暂不选号</button></body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static byte[] png(String name) throws IOException {
        int w = name.contains("/ad/") ? 720 : 48, h = name.contains("/ad/") ? 280 : 32;
        int[] px = new int[w * h];
        Arrays.fill(px, name.hashCode() & 0xFFFFFF);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, w, h, px, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
