// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): a simple request; send() sends it over HTTP on a worker thread and delivers to the handler on the main thread.
package in.srain.cube.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import in.srain.cube.util.CubeDebug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class SimpleRequest<T> {

    private static final int TIMEOUT_MS = 15000;

    private final RequestHandler<T> handler;
    private final RequestData data = new RequestData();

    public SimpleRequest(RequestHandler<T> handler) {
        this.handler = handler;
    }

    /** The request data: URL, query parameters, form data. */
    public RequestData getRequestData() {
        return data;
    }

    /** Sends the request. */
    public void send() {
        Thread worker = new Thread(this::run, "cube-request");
        worker.setDaemon(true);
        worker.start();
    }

    private void run() {
        String body;
        try {
            body = execute();
        } catch (IOException e) {
            FailData fail = new FailData(String.valueOf(e));
            new Handler(Looper.getMainLooper()).post(() -> handler.onRequestFail(fail));
            return;
        }
        T result = handler.processOriginData(new JsonData(body));
        new Handler(Looper.getMainLooper()).post(() -> handler.onRequestFinish(result));
    }

    /** Does the HTTP exchange and returns the reply body; a non-2xx status is an IOException. */
    private String execute() throws IOException {
        if (CubeDebug.DEBUG_REQUEST) {
            Log.d("cube-request", (data.hasPostData() ? "POST " : "GET ") + data.requestUrl());
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(data.requestUrl()).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (data.hasPostData()) {
                byte[] form = data.postBody().getBytes(StandardCharsets.UTF_8);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(form.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form);
                }
            } else {
                conn.setRequestMethod("GET");
            }
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " for " + data.requestUrl());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buf.write(chunk, 0, n);
                }
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }
}
