/*
 * HTTP request whose verb is a settable string defaulting to GET; because it is entity-enclosing,
 * it can carry a body under any verb.
 */
package com.velvovik.library.support;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

public class CustomMethodRequest extends HttpEntityEnclosingRequestBase {
    private String method = "GET";

    public CustomMethodRequest() {
        super();
    }

    public CustomMethodRequest(final String uri) {
        super();
        setURI(URI.create(uri));
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return this.method;
    }
}
