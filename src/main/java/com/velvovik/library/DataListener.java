package com.velvovik.library;

/**
 * The listener a report request answers to; it hears the request as every RequestListener does.
 */
public interface DataListener extends RequestListener {
}
