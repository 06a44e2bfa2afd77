/*
 * Holds one int resource identifier as a compile-time constant.
 */
package com.velvovik.library;

public final class MimeTypeResources {
	/**
	 * Being static final with a constant value, it is inlined into calling classes, so changing it
	 * requires recompiling them.
	 */
	public static final int mimetypes = 2131034113;
}
