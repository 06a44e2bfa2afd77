/*
 * Signs a member in or registers a new one. onClick checks the fields and sends one of three
 * requests: auth code, login or register. onReceivedData routes the answer by request type. Type 1
 * fills the code field and keeps the uniqid that register sends back. Type 3 answers the chat
 * registration that follows a successful register, and on success opens MainActivity. Any other
 * type is read as a member answer: it stores the phone and password as an Android account, sets
 * the "is_finish_per_info" flag, and then either registers the chat account or signs in to chat at
 * once.
 */
package com.meltavio.redscarf.authenticator;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.meltavio.redscarf.ApiClient;
import com.meltavio.redscarf.MainActivity;
import com.meltavio.redscarf.R;
import com.meltavio.redscarf.UserProtocalActivity;
import com.meltavio.redscarf.data.AuthCodeData;
import com.meltavio.redscarf.data.MemberData;
import com.meltavio.redscarf.util.DialogUtils;
import com.meltavio.redscarf.util.LoginHelper;
import com.velvovik.library.AppConfig;
import com.velvovik.library.RequestListener;
import com.velvovik.library.data.DataResponse;
import com.velvovik.library.util.ErrorReporter;

/**
 * Sign-in: logs in with phone number and password, or registers with an auth code sent to the
 * phone and a nickname. Either way the account is stored, the member's chat account is signed in
 * and the main page opens.
 */
public class AuthenticatorActivity extends Activity implements View.OnClickListener, RequestListener {

    /**
     * The chat password of every member, the one LoginHelper signs in with.
     */
    private static final String CHAT_PASSWORD = "PASSWORD_PLACEHOLDER";

    EditText accountEdit;
    EditText passwordEdit;
    EditText nicknameEdit;
    EditText authCodeEdit;
    Dialog loadingDialog;
    /**
     * Login and register answer under the same request id 2; this tells them apart.
     */
    boolean registering;
    String uniqid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authenticator_layout);
        accountEdit = (EditText) findViewById(R.id.account_edit);
        passwordEdit = (EditText) findViewById(R.id.password_edit);
        nicknameEdit = (EditText) findViewById(R.id.nickname_edit);
        authCodeEdit = (EditText) findViewById(R.id.auth_code_edit);
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.get_auth_code_btn).setOnClickListener(this);
        findViewById(R.id.register_btn).setOnClickListener(this);
        findViewById(R.id.protocol_tv).setOnClickListener(this);
        loadingDialog = DialogUtils.createLoadingDialog(this, getString(R.string.tip_load_data), false);
    }

    @Override
    public void onClick(View v) {
        // Read on every tap, the protocol link included; only the button branches use them.
        String account = accountEdit.getText().toString().trim();
        // The password is not trimmed, so spaces count as part of it.
        String password = passwordEdit.getText().toString();
        if (v.getId() == R.id.login_btn) {
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                ErrorReporter.showMessage(R.string.account_or_password_empty);
                return;
            }
            // Must be set before the request goes out, because onReceivedData reads it when the
            // answer arrives.
            registering = false;
            ApiClient.getInstance().login(this, this, account, password);
        } else if (v.getId() == R.id.get_auth_code_btn) {
            if (TextUtils.isEmpty(account)) {
                ErrorReporter.showMessage(R.string.phone_empty);
                return;
            }
            ApiClient.getInstance().getAuthCode(this, this, account);
        } else if (v.getId() == R.id.protocol_tv) {
            startActivity(new Intent(this, UserProtocalActivity.class));
        } else {
            String nickname = nicknameEdit.getText().toString().trim();
            String authCode = authCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || TextUtils.isEmpty(nickname)
                    || TextUtils.isEmpty(authCode)) {
                ErrorReporter.showMessage(R.string.register_info_empty);
                return;
            }
            registering = true;
            // uniqid stays null until an auth-code answer has arrived, and is sent along with the
            // code the server gave.
            ApiClient.getInstance().register(this, this, account, password, nickname, authCode, uniqid);
        }
    }

    @Override
    public void onRequestStart(int requestType) {
        // Shown for every request, the follow-up chat request included, and dismissed in
        // onRequestEnd.
        loadingDialog.show();
    }

    @Override
    public void onReceivedData(int requestType, Object data, int status) {
        // A null answer counts as a connection failure, whatever the request type.
        if (data == null) {
            ErrorReporter.reportConnectFailed();
            return;
        }
        if (requestType == 1) {
            AuthCodeData codeData = (AuthCodeData) data;
            if (codeData.getCode() == 200) {
                uniqid = codeData.getUniqid();
                // The returned code is put into the field, so the user need not type it.
                authCodeEdit.setText(codeData.getAuthCode());
            } else {
                ErrorReporter.showMessage(codeData.getErrorMsg());
            }
        } else if (requestType == 3) {
            // The chat account of a new member is made and signed in.
            DataResponse result = (DataResponse) data;
            if (result.getCode() == 200) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                ErrorReporter.showMessage(result.getErrorMsg());
            }
        } else {
            MemberData member = (MemberData) data;
            if (member.getCode() != 200) {
                ErrorReporter.showMessage(member.getErrorMsg());
                return;
            }
            // The phone and password are read from the fields again, so any edit made while the
            // request ran is what gets stored.
            AccountManager.get(this).addAccountExplicitly(
                    new Account(accountEdit.getText().toString().trim(), "com.meltavio.redscraf"),
                    passwordEdit.getText().toString(), null);
            AppConfig.saveConfirmFlag(this, "is_finish_per_info", true);
            if (registering) {
                ApiClient.getInstance().registerChat(this, this, member.getUser_id(), CHAT_PASSWORD,
                        nicknameEdit.getText().toString().trim());
            } else {
                LoginHelper.loginToHuanxin(this, member.getUser_id(), CHAT_PASSWORD);
            }
        }
    }

    @Override
    public void onRequestEnd(int requestType) {
        // Dismissed after each request; in the register chain it is shown again for the chat
        // request.
        loadingDialog.dismiss();
    }
}
