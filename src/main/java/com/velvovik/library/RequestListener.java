package com.velvovik.library;

/**
 * The screens' name for a request callback; every RequestListener can be handed to a task.
 */
public interface RequestListener extends RequestCallback {
}
