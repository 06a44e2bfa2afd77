package com.velvovik.library.database;

/**
 * State of a row in a mount's compare_sync table; rows store the ordinal.
 */
public enum SyncStatus {
    /**
     * Rows store the ordinal, so reordering these constants or adding one before UPLOADING changes
     * what existing rows mean.
     */
    SYNCED,
    UPLOADING
}
