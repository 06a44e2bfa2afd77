/*
 * Creates a chat server account in the background, then on the UI thread either logs in or reports
 * a failure, all as request id 3. createAccount returns registerStep on success or the SDK's error
 * code on failure, and handleResult turns that code into the next step. Login is handed to
 * LoginCallback, which reports the result and ends the request.
 */
package com.meltavio.redscarf;

import android.content.Context;
import android.os.AsyncTask;

import com.easemob.EMError;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.velvovik.library.util.ErrorReporter;

class RegisterTask extends AsyncTask<Void, Void, Integer> {

    final ApiClient client;
    final com.velvovik.library.RequestCallback callback;
    final String username;
    final String password;
    final String nickname;
    final Context context;
    /**
     * Success marker returned by createAccount. It is also a case label in handleResult, so its
     * value 1 must differ from every other label there.
     */
    private final int registerStep = 1;

    RegisterTask(ApiClient client, com.velvovik.library.RequestCallback callback,
                     String username, String password, String nickname, Context context) {
        this.client = client;
        this.callback = callback;
        this.username = username;
        this.password = password;
        this.nickname = nickname;
        this.context = context;
    }

    /**
     * LoginCallback reads this task's callback and context, so the task links the login back to
     * the caller.
     */
    private void loginAfterRegister(String username, String password, final String nickname) {
        EMChatManager.getInstance().login(username, password, new LoginCallback(this, nickname));
    }

    protected Integer createAccount(Void[] voids) {
        try {
            EMChatManager.getInstance().createAccountOnServer(this.username, this.password);
        } catch (EaseMobException e) {
            return e.getErrorCode();
        }
        return registerStep;
    }

    protected void handleResult(Integer result) {
        // createAccount always returns a value, so the switch on the unboxed Integer never gets a
        // null.
        super.onPostExecute(result);
        switch (result) {
            case EMError.UNAUTHORIZED:
                ErrorReporter.showMessage(R.string.registration_failed_without_permission);
                callback.onRequestEnd(3);
                break;
            // USER_ALREADY_EXISTS is treated like success and goes on to login, the same as registerStep.
            case EMError.USER_ALREADY_EXISTS:
            case registerStep:
                loginAfterRegister(this.username, this.password, this.nickname);
                break;
            // The login path later calls onRequestEnd(3); these error branches show a message and
            // end the request here.
            case -1001:
                ErrorReporter.showDefaultError();
                callback.onRequestEnd(3);
                break;
            default:
                ErrorReporter.showMessage(R.string.registration_failed);
                callback.onRequestEnd(3);
                break;
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return createAccount(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.onRequestStart(3);
    }
}
