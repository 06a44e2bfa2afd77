/*
 * Error callback for CreateGroupTask, run on the UI thread. It logs the chat SDK error code and
 * message under the test tag and shows the localized message in a long toast, using the activity
 * as context.
 */
package com.meltavio.redscarf;

import android.util.Log;
import android.widget.Toast;

import com.easemob.exceptions.EaseMobException;

class CreateGroupErrorRunnable implements Runnable {
    final CreateGroupTask task;
    final EaseMobException exception;

    CreateGroupErrorRunnable(CreateGroupTask task, EaseMobException exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run() {
        Log.d("test", "ErrorCode" + exception.getErrorCode());
        Log.d("test", "Message" + exception.getMessage());
        Toast.makeText(task.activity, "创建群组失败:" + exception.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }
}
