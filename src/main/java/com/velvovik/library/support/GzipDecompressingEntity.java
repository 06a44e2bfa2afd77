/*
 * Wraps a response entity so that reading its content inflates gzip data as it is read.
 */
package com.velvovik.library.support;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipDecompressingEntity extends HttpEntityWrapper {

    public GzipDecompressingEntity(final HttpEntity entity) {
        super(entity);
    }

    @Override
    public InputStream getContent()
            throws IOException, IllegalStateException {

        InputStream wrappedin = wrappedEntity.getContent();

        // GZIPInputStream reads the gzip header when it is constructed, so a body that is not gzip
        // fails here with an IOException.
        return new GZIPInputStream(wrappedin);
    }

    @Override
    public long getContentLength() {
        // -1 means the length is unknown, since the wrapped length counts compressed bytes.
        return -1;
    }

}
