package com.velvovik.library.mime;

import static org.junit.Assert.assertEquals;

import com.velvovik.library.CustomApplication;
import com.velvovik.library.util.FileExtensionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplication.class)
public class MimeTypeLookupTest {

    @Test
    public void typeComesFromTheExtensionOfTheLastPathSegment() {
        CustomApplication app = CustomApplication.getInstance();
        assertEquals("application/pdf", app.getMimeType("/docs/report.pdf"));
        assertEquals("image/jpeg", app.getMimeType("photo.JPG"));
        // The dot in the folder name is ignored: the last segment README has no extension, which
        // getExtension reports as an empty string.
        assertEquals("*/*", app.getMimeType("/docs.v2/README"));
        assertEquals("*/*", app.getMimeType("archive.unknownext"));
        assertEquals("", FileExtensionUtils.getExtension("/docs.v2/README"));
    }
}
