package com.velvovik.library;

/**
 * Hears one request from start to end. requestType is the id the caller switches on; a status of
 * 1 means the server could not be reached, and data is then null.
 */
public interface RequestCallback {
    void onRequestStart(int requestType);

    /**
     * data is null when status is 1, so check status before casting data.
     */
    void onReceivedData(int requestType, Object data, int status);

    void onRequestEnd(int requestType);
}
