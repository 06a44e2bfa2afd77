package com.velvovik.library;

import android.app.Dialog;

/**
 * Button handler of an AlertDialogBuilder dialog; gets the dialog the button belongs to.
 */
public interface DialogClickListener {
    /**
     * Receives the dialog rather than a button, so the handler can act on the dialog itself.
     */
    void onClick(Dialog dialog);
}
