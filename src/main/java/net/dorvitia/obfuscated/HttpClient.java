/*
 * Sends one POST per call over HttpURLConnection and returns status and body as an HttpResponse;
 * encodeParams builds a form body for it. post opens the connection, sets the timeouts, writes the
 * body as UTF-8, reads whichever stream matches the status, and disconnects on every path through
 * finally.
 */
package net.dorvitia.obfuscated;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The blocking HTTP helper of the offerwall side. post never throws: a failed exchange comes back
 * as status -1 with a null body.
 */
public final class HttpClient {
    private static final int TIMEOUT_MS = 15000;

    /** Without headers the body is sent as a form. */
    public static HttpResponse post(Map<String, String> headers, String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // With headers given, no Content-Type is added, so the caller must supply one if the
            // server needs it.
            if (headers == null) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            } else {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Closing the output stream finishes the request body before getResponseCode waits for
            // the answer.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // From 400 up the body is on the error stream, which can be null; a null stream gives
            // a null body rather than an exception.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResponse(status, in == null ? null : read(in));
        } catch (Exception e) {
            SdkLogger.error("HTTP request to " + url + " failed: " + e.getMessage());
            return new HttpResponse(-1, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Collects the whole stream in 4 KB chunks and decodes it as UTF-8 only at the end, so
     * multi-byte characters split across chunks stay intact.
     */
    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = input.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        }
    }

    /** key=value pairs, URL-encoded and joined with "&". */
    public static String encodeParams(Map<String, String> params) {
        StringBuilder encoded = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (encoded.length() > 0) {
                    encoded.append('&');
                }
                // Null values become the text "null" through String.valueOf; for example a value
                // "x y" under key a gives a=x+y. Pairs follow the map's iteration order.
                encoded.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return encoded.toString();
    }
}
