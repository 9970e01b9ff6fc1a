// Stands in for the feedback service's HTTP server: the four calls the plug-in makes (FAQ, send a
// text, upload a picture, poll replies), state in memory, plus an agent side for examples and tests.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FeedbackServer {

    /** A message the server received from the plug-in (text or picture). */
    public static final class Received {
        private final long id;
        private final String text;
        private final String accountId;
        private final String targetMsgId;
        private final byte[] picture;

        Received(long id, String text, String accountId, String targetMsgId, byte[] picture) {
            this.id = id;
            this.text = text;
            this.accountId = accountId;
            this.targetMsgId = targetMsgId;
            this.picture = picture;
        }

        public long getId() { return id; }
        public String getText() { return text; }
        public String getAccountId() { return accountId; }
        /** The msgId parameter sent with it (the message it answers), or null. */
        public String getTargetMsgId() { return targetMsgId; }
        public boolean hasPicture() { return picture != null; }
        public byte[] getPicture() { return picture; }
    }

    private static final class Reply {
        final long id;
        final String text;
        final String time;

        Reply(long id, String text, String time) {
            this.id = id;
            this.text = text;
            this.time = time;
        }
    }

    private HttpServer http;
    private long lastId;
    private String product = "demo";
    private boolean online = true;
    private String floatMessage;
    private boolean diagnosisWanted;
    private final List<String[]> questions = new ArrayList<String[]>();
    private final List<Received> received = new ArrayList<Received>();
    private final List<Reply> replies = new ArrayList<Reply>();

    /** Listens on a free port of 127.0.0.1. */
    public void start() {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/admin/getAutoReplyQuestionsAndFloatMessage.do", ex -> answer(ex, faq()));
        http.createContext("/service/sendFeedback.do", ex -> {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> q = query(ex);
            if ("POST".equals(ex.getRequestMethod()) && type != null && type.startsWith("multipart/")) {
                byte[] image = filePart(readAll(ex.getRequestBody()), type, "image");
                answer(ex, image == null ? "-1" : send(q, image));
            } else {
                answer(ex, send(q, null));
            }
        });
        http.createContext("/service/pollFeedback.do", ex -> answer(ex, poll(query(ex))));
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** "http://127.0.0.1:PORT" */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // ---- agent side ----

    /** The product name the server knows; default "demo" (assets/cywt.json). */
    public synchronized void setProduct(String product) { this.product = product; }
    public synchronized void setOnline(boolean online) { this.online = online; }
    public synchronized void setFloatMessage(String floatMessage) { this.floatMessage = floatMessage; }
    /** The answer to the next text message that allows it (diagnostic=1) asks for a network diagnosis. */
    public synchronized void requestDiagnosis() { diagnosisWanted = true; }

    public synchronized void addQuestion(String question, String reply) {
        questions.add(new String[]{String.valueOf(questions.size() + 1), question, reply});
    }

    /** An agent reply; returns its id, which follows every id given out before. */
    public synchronized long reply(String text) {
        Reply r = new Reply(++lastId, text, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        replies.add(r);
        return r.id;
    }

    public synchronized List<Received> getReceived() {
        return new ArrayList<Received>(received);
    }

    // ---- the plug-in's calls ----

    private synchronized String faq() {
        StringBuilder sb = new StringBuilder("{\"autoreply\":[");
        for (int i = 0; i < questions.size(); i++) {
            String[] q = questions.get(i);
            sb.append(i > 0 ? "," : "").append("{\"index\":").append(json(q[0])).append(",\"question\":")
                    .append(json(q[1])).append(",\"reply\":").append(json(q[2])).append('}');
        }
        sb.append("],\"ifOnline\":").append(online ? 1 : 0);
        if (floatMessage != null) {
            sb.append(",\"floatMessage\":").append(json(floatMessage));
        }
        return sb.append('}').toString();
    }

    private synchronized String send(Map<String, String> q, byte[] picture) {
        if (q.get("message") == null) {
            return "-1";
        }
        if (!product.equals(q.get("product"))) {
            return "-2";
        }
        Received r = new Received(++lastId, q.get("message"), q.get("accountId"), q.get("msgId"), picture);
        received.add(r);
        if (picture == null && diagnosisWanted && "1".equals(q.get("diagnostic"))) {
            diagnosisWanted = false;
            return "1|" + r.id + "|1";
        }
        return "1|" + r.id;
    }

    private synchronized String poll(Map<String, String> q) {
        long after;
        int size;
        int page;
        try {
            size = Integer.parseInt(q.get("pageSize"));
            page = Integer.parseInt(q.get("pageNo"));
            after = q.get("msgId") == null ? 0 : Long.parseLong(q.get("msgId"));
        } catch (NumberFormatException e) {
            return "-1";
        }
        if (q.get("product") == null) {
            return "-1";
        }
        if (!product.equals(q.get("product"))) {
            return "-2";
        }
        List<Reply> newer = new ArrayList<Reply>();
        for (Reply r : replies) {
            if (r.id > after) {
                newer.add(r);
            }
        }
        int from = Math.max(0, (page - 1) * size);
        List<Reply> list = newer.subList(Math.min(from, newer.size()), Math.min(from + Math.max(size, 0), newer.size()));
        if (list.isEmpty()) {
            return "0";
        }
        StringBuilder sb = new StringBuilder("{\"msgList\":[");
        for (int i = 0; i < list.size(); i++) {
            Reply r = list.get(i);
            sb.append(i > 0 ? "," : "").append("{\"msgId\":").append(json(String.valueOf(r.id)))
                    .append(",\"message\":").append(json(r.text)).append(",\"createTime\":").append(json(r.time))
                    .append(",\"isUser\":false}");
        }
        return sb.append("]}").toString();
    }

    // ---- HTTP helpers ----

    private static void answer(HttpExchange ex, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (text.startsWith("{") ? "application/json" : "text/plain") + "; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The content of the multipart part with that name, or null. */
    private static byte[] filePart(byte[] body, String contentType, String name) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return null;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int headers = pos + delim.length;
            int content = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headers);
            if (content < 0 || (body.length > headers + 1 && body[headers] == '-' && body[headers + 1] == '-')) {
                return null;
            }
            int end = indexOf(body, next, content + 4);
            if (end < 0) {
                return null;
            }
            if (new String(body, headers, content - headers, StandardCharsets.ISO_8859_1).contains("name=\"" + name + "\"")) {
                return Arrays.copyOfRange(body, content + 4, end);
            }
            pos = end + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String json(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
