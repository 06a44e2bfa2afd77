package com.velvovik.library.mime;

import android.webkit.MimeTypeMap;

import com.velvovik.library.util.FileExtensionUtils;

import java.util.HashMap;
import java.util.Map;

public class MimeTypeRegistry {

	private Map<String, String> customMimeTypes = new HashMap<String, String>();

	public String getMimeType(String filename) {
		String extension = FileExtensionUtils.getExtension(filename);
		// The platform map gets the extension as returned, not lower-cased. The lower-cased custom
		// table is tried only when that map returns null.
		if (extension.length() > 0) {
			String mimeType = MimeTypeMap.getSingleton()
					.getMimeTypeFromExtension(extension);
			if (mimeType != null) {
				return mimeType;
			}
		}
		String lowerCaseExtension = extension.toLowerCase();
		String result = customMimeTypes.get(lowerCaseExtension);
		if (result == null) {
			result = "*/*";
		}
		return result;
	}

	public void addMimeType(String extension, String mimetype) {
		// Keys are stored lower-cased, as lookup lower-cases the extension.
		String mimetypeLowerCase = mimetype.toLowerCase();
		customMimeTypes.put(extension.toLowerCase(), mimetypeLowerCase);
	}
}
