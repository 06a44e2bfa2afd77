/*
 * Builds a multipart/form-data body from text fields and file parts, then posts it in one request.
 * The constructor fixes the charset that encodes the text parts and decodes the reply.
 * addFormField and addFilePart only append to the shared builder. finish builds the entity, writes
 * it, and returns a Bundle holding the status under "code" and the body under "response".
 */
package com.velvovik.library.util;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * A multipart/form-data POST: form fields and file parts in the order they are added, sent by
 * finish(), which answers like NetConnection with "code" and "response".
 */
public class MultipartRequest {
    private final String url;
    private final Charset charset;
    private final MultipartEntityBuilder builder;

    public MultipartRequest(String url, String charset) {
        this.url = url;
        // Charset.forName throws for a name the platform does not know, so a bad charset fails
        // here rather than at send time.
        this.charset = Charset.forName(charset);
        this.builder = MultipartEntityBuilder.create()
                .setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(this.charset);
    }

    public void addFormField(String name, String value) {
        builder.addTextBody(name, value, ContentType.create("text/plain", charset));
    }

    public void addFilePart(String name, InputStream stream, String fileName) {
        // The stream is read only when finish writes the entity, so it has to stay open until
        // then.
        builder.addBinaryBody(name, stream, ContentType.DEFAULT_BINARY, fileName);
    }

    public Bundle finish() throws IOException {
        HttpEntity entity = builder.build();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(30 * 1000);
        connection.setReadTimeout(30 * 1000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        // The entity's content type carries the boundary the builder generated, so the header must
        // be taken from it rather than written as a fixed string.
        connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
        try {
            OutputStream out = connection.getOutputStream();
            entity.writeTo(out);
            out.close();
            Bundle result = new Bundle();
            int code = connection.getResponseCode();
            result.putInt("code", code);
            // A status of 400 or more, such as 404, is read from the error stream. That stream can
            // be null, which leaves "response" as an empty string.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            result.putString("response", body.toString(charset.name()));
            return result;
        } finally {
            // Disconnect runs even when writing or reading throws; the IOException still reaches
            // the caller.
            connection.disconnect();
        }
    }
}
