package com.velvovik.library.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.velvovik.library.R;
import com.velvovik.library.ViewIds;

/**
 * Rows of the transfer manager: a transfer's title, its progress bar, and its state or percent.
 * Reads the columns of TransferDao.PROJECTION by index: 5 status, 6 title, 8 current, 9 total.
 * The cursor is queried again whenever the transfer rows change, so the list follows them.
 */
public class TransmitCursorAdapter extends ResourceCursorAdapter {

    public TransmitCursorAdapter(Context context, int layout, Cursor cursor) {
        super(context, layout, cursor);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        long current = cursor.getLong(8);
        long total = cursor.getLong(9);
        // A total of 0 gives 0 percent instead of dividing by zero. For example, 3 of 12 bytes
        // gives 25. The product current * 100 is computed in long.
        int percent = total > 0 ? (int) (current * 100 / total) : 0;
        ((TextView) view.findViewById(ViewIds.download_title)).setText(cursor.getString(6));
        ((ProgressBar) view.findViewById(ViewIds.download_progress)).setProgress(percent);
        TextView state = (TextView) view.findViewById(ViewIds.progress_text);
        // Statuses 4, 5, 1 and 6 show fixed text. Any other status, such as 2 while a download is
        // writing progress, shows the percent.
        switch (cursor.getInt(5)) {
            case 4:
                state.setText(R.string.lib_transfer_done);
                break;
            case 5:
                state.setText(R.string.lib_transfer_failed);
                break;
            case 1:
            case 6:
                state.setText(R.string.lib_transfer_waiting);
                break;
            default:
                state.setText(percent + "%");
        }
    }
}
