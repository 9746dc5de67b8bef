// Stand-in for the app's backend (test only): one HTTP exchange - query, form and multipart parameters, and the reply.
package stub.backend;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Http {
    final HttpExchange ex;
    final String path;                      // lower case
    final Map<String, String> params = new LinkedHashMap<String, String>(); // keys lower case, first value wins
    final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();  // multipart field -> bytes
    final Map<String, String> fileNames = new LinkedHashMap<String, String>();
    byte[] body = new byte[0];

    Http(HttpExchange ex) throws IOException {
        this.ex = ex;
        this.path = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT);
        parseForm(ex.getRequestURI().getRawQuery());
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
        body = bo.toByteArray();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct == null) ct = "";
        if (ct.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            int b = ct.indexOf("boundary=");
            if (b >= 0) parseMultipart(ct.substring(b + 9).replace("\"", "").split(";")[0].trim());
        } else if (ct.toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded")) {
            parseForm(new String(body, "UTF-8"));
        } else if (ct.toLowerCase(Locale.ROOT).contains("json") && body.length > 0) {
            try {
                for (Map.Entry<String, com.google.gson.JsonElement> e : com.google.gson.JsonParser.parseString(new String(body, "UTF-8")).getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) put(e.getKey(), e.getValue().getAsString());
                }
            } catch (RuntimeException ignored) {
                // not a flat JSON object: left to the handler (body)
            }
        }
    }

    private void put(String k, String v) {
        k = k.toLowerCase(Locale.ROOT);
        if (!params.containsKey(k)) params.put(k, v);
    }

    private void parseForm(String q) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException e) {
                put(k, v);
            }
        }
    }

    private void parseMultipart(String boundary) throws IOException {
        byte[] delim = ("--" + boundary).getBytes("ISO-8859-1");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, "UTF-8");
            int dataStart = headEnd + 4, dataEnd = next - 2;
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (name != null) {
                if (fileName != null) {
                    files.put(name, data);
                    fileNames.put(name, fileName);
                } else {
                    put(name, new String(data, "UTF-8"));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 4, e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = from; i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    String p(String key) {
        String v = params.get(key.toLowerCase(Locale.ROOT));
        return v == null ? "" : v;
    }

    /** First non-empty of the given parameters. */
    String any(String... keys) {
        for (String k : keys) if (!p(k).isEmpty()) return p(k);
        return "";
    }

    int i(String key, int def) {
        try {
            return Integer.parseInt(p(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    String header(String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    String cookie(String name) {
        List<String> cs = ex.getRequestHeaders().get("Cookie");
        if (cs != null) for (String c : cs) for (String part : c.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equalsIgnoreCase(name)) return kv[1];
        }
        return "";
    }

    void json(Object o) throws IOException {
        send(200, "application/json; charset=utf-8", new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(o).getBytes("UTF-8"));
    }

    void send(int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            OutputStream o = ex.getResponseBody();
            o.write(b);
            o.close();
        }
        ex.close();
    }
}
