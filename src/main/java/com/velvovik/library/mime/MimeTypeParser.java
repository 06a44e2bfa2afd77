/*
 * Reads an XML list of extension and mime type pairs into a new MimeTypeRegistry.
 * parse(XmlResourceParser) stores the parser in a field and then runs the no-argument parse. That
 * parse walks pull events until the end of the document and copies the "extension" and "mimetype"
 * attributes of each "type" start tag into the registry.
 */
package com.velvovik.library.mime;

import android.content.res.XmlResourceParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MimeTypeParser {
    private XmlPullParser parser;
    private MimeTypeRegistry registry;

    /**
     * A missing attribute yields null, which addMimeType passes to toLowerCase, so it throws
     * NullPointerException.
     */
    private void readMimeType() {
        String extension = parser.getAttributeValue(null,
                "extension");
        String mimeType = parser.getAttributeValue(null,
                "mimetype");
        registry.addMimeType(extension, mimeType);
    }

    public MimeTypeRegistry parse() throws IOException, XmlPullParserException {
        registry = new MimeTypeRegistry();
        String name;
        int eventType;
        eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // getName is null for non-tag events, but it is only dereferenced in the two tag
            // cases, where it is set.
            name = parser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if (name.equals("MimeTypes")) {
                    } else if (name.equals("type")) {
                        readMimeType();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (name.equals("MimeTypes")) {
                    }
                    break;
            }
            eventType = parser.next();
        }
        return registry;
    }

    public MimeTypeRegistry parse(XmlResourceParser parser)
            throws IOException, XmlPullParserException {
        this.parser = parser;
        return parse();
    }

}
