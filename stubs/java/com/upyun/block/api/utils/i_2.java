// Replacement for the obfuscated upyun upload task (com.upyun.block.api.utils.i_2): posts the local file to the image host and reports the stored path to an h_2.
package com.upyun.block.api.utils;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class i_2 extends AsyncTask<String, Void, String> {

    private static final String UPLOAD_URL = "http://images.example/upload";

    private final h_2 callback;

    public i_2(h_2 callback) {
        this.callback = callback;
    }

    /** Returns the stored path, or null when the upload failed. */
    @Override
    protected String doInBackground(String... params) {
        if (params == null || params.length == 0 || params[0] == null) {
            return null;
        }
        File file = new File(params[0]);
        if (!file.isFile()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            byte[] body = readAll(new FileInputStream(file));
            connection = (HttpURLConnection) new URL(UPLOAD_URL).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", contentType(file.getName()));
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            String reply = new String(readAll(connection.getInputStream()), "UTF-8");
            JSONObject json = new JSONObject(reply);
            if (json.isNull("path")) {
                return null;
            }
            String path = json.getString("path");
            return path.length() == 0 ? null : path;
        } catch (IOException | JSONException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (path != null) {
            callback.a(path);
        } else {
            callback.a();
        }
    }

    private static String contentType(String fileName) {
        String name = fileName.toLowerCase(Locale.US);
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".gif")) {
            return "image/gif";
        }
        if (name.endsWith(".webp")) {
            return "image/webp";
        }
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toByteArray();
        } finally {
            in.close();
        }
    }
}
