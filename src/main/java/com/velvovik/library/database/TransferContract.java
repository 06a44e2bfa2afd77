package com.velvovik.library.database;

import android.net.Uri;

/**
 * Address of the transfer rows that TransferProvider serves; append a row id for one row.
 */
public final class TransferContract {
    /**
     * The authority must match the one TransferProvider is registered under, or resolver calls
     * find no provider.
     */
    public static final String AUTHORITY = "com.velvovik.library.transfer";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/transfer");
}
