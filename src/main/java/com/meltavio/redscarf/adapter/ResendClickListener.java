/*
 * Click handler for a failed message's resend control. It starts the AlertDialog activity for a
 * result, with confirm-resend text, a title, the cancel flag and the row position as extras.
 * Request codes are 5 for text, 6 for voice, 7 for image, 8 for location, 10 for file and 14 for
 * video. Any other message type opens no dialog.
 */
package com.meltavio.redscarf.adapter;

import com.meltavio.redscarf.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.meltavio.redscarf.R;

class ResendClickListener implements View.OnClickListener {
    final ChatMessageAdapter outer;
    final int position;
    final EMMessage message;

    ResendClickListener(ChatMessageAdapter adapter, int index,
                        EMMessage msg) {
        this.outer = adapter;
        this.position = index;
        this.message = msg;
    }

    public void onClick(View v) {
        Intent intent = new Intent(outer.activity, AlertDialog.class);
        intent.putExtra("msg", outer.activity.getString(R.string.confirm_resend));
        intent.putExtra("title", outer.activity.getString(R.string.resend));
        intent.putExtra("cancel", true);
        intent.putExtra("position", position);
        // request code tells which message type is resent
        if (message.getType() == EMMessage.Type.TXT)
            outer.activity.startActivityForResult(intent, 5);
        else if (message.getType() == EMMessage.Type.VOICE)
            outer.activity.startActivityForResult(intent, 6);
        else if (message.getType() == EMMessage.Type.IMAGE)
            outer.activity.startActivityForResult(intent, 7);
        else if (message.getType() == EMMessage.Type.LOCATION)
            outer.activity.startActivityForResult(intent,
                    8);
        else if (message.getType() == EMMessage.Type.FILE)
            outer.activity.startActivityForResult(intent, 10);
        else if (message.getType() == EMMessage.Type.VIDEO) {
            outer.activity.startActivityForResult(intent, 14);
        }
    }
}
