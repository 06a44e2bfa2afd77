package com.velvovik.library.support;

import com.velvovik.library.util.Logger;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Logs the request line of every request the client sends.
 */
class RequestLogInterceptor implements HttpRequestInterceptor {

    @Override
    public void process(HttpRequest request, HttpContext context) {
        // Only the request line is logged (method, URI and version), never headers or body.
        Logger.debug("NetConnection", "request: " + request.getRequestLine());
    }
}
