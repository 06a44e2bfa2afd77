/*
 * Response interceptor for the HTTP client: when a response's Content-Encoding header names gzip,
 * the body is swapped for a GzipDecompressingEntity that inflates it as it is read. Responses
 * without a body or without that header pass through untouched.
 */
package com.velvovik.library.support;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Unwraps a gzip-encoded response body, so the caller reads it as plain text.
 */
class GzipResponseInterceptor implements HttpResponseInterceptor {

    @Override
    public void process(HttpResponse response, HttpContext context) {
        HttpEntity entity = response.getEntity();
        if (entity == null) {
            return;
        }
        Header encoding = entity.getContentEncoding();
        if (encoding == null) {
            return;
        }
        // The header can list several encodings; the first element named gzip, in any letter case,
        // decides.
        for (HeaderElement element : encoding.getElements()) {
            if (element.getName().equalsIgnoreCase("gzip")) {
                // The new entity wraps the original one, so the compressed stream is read lazily
                // when the caller consumes the body.
                response.setEntity(new GzipDecompressingEntity(entity));
                return;
            }
        }
    }
}
