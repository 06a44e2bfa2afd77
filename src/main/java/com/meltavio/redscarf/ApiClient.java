package com.meltavio.redscarf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.velvovik.library.CustomApplication;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.RequestCallback;
import com.velvovik.library.data.AccountInfoData;
import com.velvovik.library.data.BaseData;
import com.velvovik.library.data.DataResponse;
import com.velvovik.library.data.UploadResult;
import com.velvovik.library.support.NetConnection;
import com.velvovik.library.util.AppUtils;
import com.velvovik.library.util.HashUtils;
import com.velvovik.library.util.MultipartRequest;
import com.meltavio.redscarf.data.AuthCodeData;
import com.meltavio.redscarf.data.AuthData;
import com.meltavio.redscarf.data.HelpInfoListData;
import com.meltavio.redscarf.data.MemberData;
import com.meltavio.redscarf.data.MemberListData;
import com.meltavio.redscarf.data.NotifyListData;
import com.meltavio.redscarf.data.RidiculeListData;
import com.meltavio.redscarf.util.RSUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The app's client of its server. Every request carries the access token and a sign over its
 * fields; a reply with 40101 (token expired) or 40102 (token unknown) refreshes the token and is
 * sent again, then re-logs in once. Results reach the listener on the UI thread under the
 * request id the screens switch on, with status 1 when nothing readable came back.
 */
public class ApiClient extends HttpEngine {
    /**
     * The server, from the system property "redscarf.server"; tests may set it directly.
     */
    public static String baseUrl = System.getProperty("redscarf.server", "http://127.0.0.1:8808");
    public static String helpPath = "/help";
    public static String userPath = "/user";
    static final String authPath = "/auth";
    /**
     * The last profile of the signed-in member that the server sent.
     */
    public static MemberData lastMemberData;
    /**
     * Shared with the server; ends every signed text.
     */
    static final String signKey = "redscarf";

    private static ApiClient instance;

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Falls back to the member kept by RSUtils when the server has sent none in this process.
     */
    public static MemberData getCurrentMember() {
        return lastMemberData != null ? lastMemberData : RSUtils.getUserInfoData();
    }

    private static SharedPreferences prefs() {
        return CustomApplication.getInstance().getSharedPreferences("api_client", Context.MODE_PRIVATE);
    }

    /**
     * The stored access token; without one, a new one is taken with the stored refresh token.
     */
    public synchronized String getToken() {
        // With no access token, this tries the refresh token first.
        if (TextUtils.isEmpty(prefs().getString("token", ""))) {
            refreshToken();
        }
        // Read again because refreshToken may have saved a new token. It is still empty when no
        // refresh token is stored or the refresh did not return 200.
        return prefs().getString("token", "");
    }

    /**
     * MD5 of "name=value&" for each field in order, then "key=" and the shared key.
     */
    public String sign(List<NameValuePair> params) {
        // Null values sign as empty text. For the fields token=t and phone=p, the signed text is
        // "token=t&phone=p&key=redscarf", so the field order must match what the server sees.
        StringBuilder text = new StringBuilder();
        for (NameValuePair param : params) {
            text.append(param.getName()).append('=')
                    .append(param.getValue() == null ? "" : param.getValue()).append('&');
        }
        return HashUtils.md5(text.append("key=").append(signKey).toString());
    }

    /**
     * Trades the stored refresh token for a new access token; without one, nothing is sent.
     */
    public synchronized void refreshToken() {
        String refreshToken = prefs().getString("refresh_token", "");
        if (TextUtils.isEmpty(refreshToken)) {
            return;
        }
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("refresh_token", refreshToken));
        // The sign is taken before the sign field is added, so it never covers itself.
        params.add(new BasicNameValuePair("sign", sign(params)));
        // This is sent directly rather than through send, because send calls getToken, which could
        // call refreshToken again.
        AuthData data = AuthData.create(NetConnection.sendRequest(baseUrl + authPath + "/refresh", "POST", params, null));
        // Only a 200 reply replaces the tokens; any other reply leaves the stored ones in place.
        if (data != null && data.getCode() == 200) {
            saveSession(data);
        }
    }

    /**
     * Drops the access token, so the next getToken takes a new one.
     */
    public synchronized void clearSession(Context context) {
        // The refresh token stays, so the next getToken trades it for a new access token.
        prefs().edit().remove("token").commit();
    }

    synchronized void saveSession(AuthData data) {
        // Both tokens are replaced together. commit writes before returning, so a getToken right
        // after sees them.
        prefs().edit().putString("token", data.getAccessToken())
                .putString("refresh_token", data.getRefreshToken()).commit();
    }

    @Override
    public AccountInfoData getAccountInfo() {
        MemberData member = getCurrentMember();
        // The member's user id must be numeric, because parseInt throws otherwise.
        return new AccountInfoData(Integer.parseInt(member.getUser_id()), member.getUser_nick());
    }

    /**
     * Binds the push user id of the last binding on the server again.
     */
    @Override
    public void bindPush(Context context) {
        // The id is the one stored by bindPushUser; after a logout, prefs are cleared and nothing
        // is bound.
        String pushUserId = prefs().getString("push_user_id", "");
        if (!TextUtils.isEmpty(pushUserId)) {
            bindPushUser(context, pushUserId, null);
        }
    }

    /**
     * Sends one request with the token and the sign and parses its reply for the request id;
     * null when the server could not be reached.
     */
    private Object send(int requestType, String method, String path, List<NameValuePair> fields, Object tag) {
        // This is a copy, so the caller's list stays as it was and each retry adds a fresh token
        // and sign to the same fields.
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>(fields);
        // The token goes first, so every signed text starts with "token=". getToken may refresh
        // here.
        params.add(0, new BasicNameValuePair("token", getToken()));
        // The sign covers the token and all fields, but not itself.
        params.add(new BasicNameValuePair("sign", sign(params)));
        Bundle bundle = NetConnection.sendRequest(baseUrl + path, method, params, null);
        // A bundle without "code" means no reply was read. Null reaches the listener as status 1.
        if (!bundle.containsKey("code")) {
            return null;
        }
        // The request id picks the parser: ids 2 and 14 both give a member, and any unlisted id
        // gives a plain DataResponse. Only id 6 uses the tag.
        switch (requestType) {
            case 1:
                return AuthCodeData.fromBundle(bundle);
            case 2:
            case 14:
                return MemberData.create(bundle);
            case 6:
                return HelpInfoListData.fromBundle(bundle, tag);
            case 13:
                return MemberListData.fromBundle(bundle);
            case 18:
                return RidiculeListData.parseFromBundle(bundle);
            case 23:
                return NotifyListData.parseFromBundle(bundle);
            default:
                return DataResponse.create(bundle);
        }
    }

    /**
     * Null or a reply that is not a BaseData never counts as rejected.
     */
    private static boolean isTokenRejected(Object data) {
        return data instanceof BaseData && (((BaseData) data).getErrorCode() == 40101
                || ((BaseData) data).getErrorCode() == 40102);
    }

    /**
     * Sends the request; on a rejected token it refreshes and sends again, then, while signed in,
     * re-logs in and sends a last time. A failed re-login gives null.
     */
    Object request(Context context, int requestType, String method, String path, List<NameValuePair> fields, Object tag) {
        Object data = send(requestType, method, path, fields, tag);
        if (isTokenRejected(data)) {
            // Only a 200 reply stores a new token. Otherwise the retry sends the same token and is
            // likely rejected again.
            refreshToken();
            data = send(requestType, method, path, fields, tag);
        }
        // A re-login is tried only while a refresh token is stored. After a logout clears prefs, a
        // rejected reply is returned as it is.
        if (isTokenRejected(data) && prefs().contains("refresh_token")) {
            if (!AppUtils.reLogin(context)) {
                // A failed re-login returns null, which the listener sees as status 1.
                return null;
            }
            data = send(requestType, method, path, fields, tag);
        }
        // Only the final reply is considered for keeping or dropping the session.
        keepSession(context, requestType, data);
        return data;
    }

    /**
     * A sign-in keeps its tokens and member; a logout forgets them.
     */
    private synchronized void keepSession(Context context, int requestType, Object data) {
        // Unparsed and non-200 replies leave the session as it was.
        if (!(data instanceof BaseData) || ((BaseData) data).getCode() != 200) {
            return;
        }
        // Id 2 covers both login and register. The member reply also carries the tokens saved
        // here.
        if (requestType == 2) {
            lastMemberData = (MemberData) data;
            saveSession(lastMemberData);
            RSUtils.setUserInfoData(context, lastMemberData);
        } else if (requestType == 20) {
            lastMemberData = null;
            // Clearing prefs drops both tokens and the push user id, so bindPush and re-login do
            // nothing until the next sign-in.
            prefs().edit().clear().commit();
        }
    }

    private void execute(Context context, RequestCallback listener, int requestType, String method,
                         String path, String... fields) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        // Fields come as name, value pairs, and a trailing name without a value is dropped. For
        // example, ("phone", "1", "x") gives one pair.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            params.add(new BasicNameValuePair(fields[i], fields[i + 1]));
        }
        new ApiRequestTask(this, context, listener, requestType, method, path, params, null).execute();
    }

    /**
     * Asks the server for an auth code for the phone number (request id 1, AuthCodeData).
     */
    public void getAuthCode(Context context, RequestCallback listener, String phone) {
        execute(context, listener, 1, "POST", authPath + "/code", "phone", phone);
    }

    /**
     * Creates the account with the auth code; the reply signs the member in (request id 2).
     */
    public void register(Context context, RequestCallback listener, String phone, String password,
                         String nickname, String authCode, String uniqid) {
        execute(context, listener, 2, "POST", authPath + "/register", "phone", phone,
                "password", password, "nickname", nickname, "code", authCode, "uniqid", uniqid);
    }

    /**
     * Signs in (request id 2, MemberData); a 200 reply keeps the tokens and the member.
     */
    public void login(Context context, RequestCallback listener, String phone, String password) {
        execute(context, listener, 2, "POST", authPath + "/login", "phone", phone, "password", password);
    }

    /**
     * Creates the chat account and signs into chat (request id 3).
     */
    public void registerChat(Context context, RequestCallback callback, String username, String password, String nickname) {
        new RegisterTask(this, callback, username, password, nickname, context).execute();
    }

    public void logout(Context context, RequestCallback listener) {
        // A 200 reply to id 20 makes keepSession forget the member and the tokens.
        execute(context, listener, 20, "POST", authPath + "/logout");
    }

    public void getMemberInfo(Context context, String memberId, RequestCallback listener) {
        execute(context, listener, 14, "GET", userPath, "member_id", memberId);
    }

    public void updateProfile(Context context, RequestCallback callback, String nickname, String profile,
                              String university, String department, String attendYear, String gender,
                              InputStream avatarStream) {
        new UpdateProfileTask(this, callback, nickname, profile, university, department, attendYear,
                gender, avatarStream, context).execute();
    }

    public void setUserState(Context context, RequestCallback callback, int state) {
        new SetUserStateTask(this, context, callback, state).execute();
    }

    public void bindPushUser(Context context, String pushUserId, RequestCallback listener) {
        // The id is stored before the request, so bindPush sends it again even if this request
        // fails.
        prefs().edit().putString("push_user_id", pushUserId).commit();
        execute(context, listener, 21, "POST", userPath, "push_user_id", pushUserId);
    }

    public void getFriends(Context context, String memberId, RequestCallback listener) {
        execute(context, listener, 13, "GET", "/friend/list", "member_id", memberId);
    }

    public void addFriend(Context context, String memberId, RequestCallback listener) {
        execute(context, listener, 15, "POST", "/friend/add", "member_id", memberId);
    }

    public void removeFriend(Context context, String memberId, RequestCallback listener) {
        execute(context, listener, 16, "POST", "/friend/remove", "member_id", memberId);
    }

    /**
     * One page of the help stream, on the calling thread: range 0 is every range; "asc" gives the
     * posts newer than dateline, any other order the older ones, newest first.
     */
    public HelpInfoListData getHelpInfoList(Context context, int range, int page, int limit, String order, long dateline) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("range", String.valueOf(range)));
        params.add(new BasicNameValuePair("page", String.valueOf(page)));
        params.add(new BasicNameValuePair("limit", String.valueOf(limit)));
        params.add(new BasicNameValuePair("order", order));
        params.add(new BasicNameValuePair("dateline", String.valueOf(dateline)));
        // This blocks on the network, so call it from a background thread. The order is passed as
        // the parser's tag.
        return (HelpInfoListData) request(context, 6, "GET", helpPath + "/list", params, order);
    }

    public void getMemberAsks(Context context, String memberId, RequestCallback listener) {
        execute(context, listener, 6, "GET", helpPath + "/asks", "member_id", memberId);
    }

    public void getMemberHelps(Context context, String memberId, RequestCallback listener) {
        execute(context, listener, 6, "GET", helpPath + "/helps", "member_id", memberId);
    }

    /**
     * Posts a help request (request id 5, HelpInfo); images are the uploaded pictures' URLs.
     */
    public AsyncTask submitHelpInfo(int type, RequestCallback callback, String range, String tag,
                                    String content, String images, String helpId) {
        return new HelpTask(this, callback, type, range, tag, images, content, helpId).execute();
    }

    /**
     * Loads one help request with its helpers (request id 5, HelpInfo).
     */
    public AsyncTask loadHelp(int type, RequestCallback callback, String range, String tag,
                              String images, String content, String helpId) {
        return new HelpTask(this, callback, type, range, tag, images, content, helpId).execute();
    }

    /**
     * Acts on a help's helper: SELECT_MEMBER_HELP by the asker selects (flag true) or unselects
     * the member in extra and keeps the chat group id; by another member it joins as a helper,
     * with extra as the remark. The reply comes under actionType as the request id.
     */
    public void sendGroupInfo(Context context, String helpId, String groupId, String extra,
                              RequestCallback listener, int actionType, boolean flag) {
        // The action type is both the listener's request id and the "action" field.
        execute(context, listener, actionType, "POST", helpPath + "/group", "help_id", helpId,
                "group_id", groupId, "extra", extra, "action", String.valueOf(actionType),
                "flag", flag ? "1" : "0");
    }

    public void report(Context context, RequestCallback listener, int type, String targetId) {
        execute(context, listener, 17, "POST", "/report", "type", String.valueOf(type), "target_id", targetId);
    }

    public void getNotifyList(Context context, RequestCallback listener, String limit, String order, String dateline) {
        execute(context, listener, 23, "GET", "/notify/list", "limit", limit, "order", order, "dateline", dateline);
    }

    public void getRidiculeList(Context context, RequestCallback listener, String limit, String order, String dateline) {
        execute(context, listener, 18, "GET", "/ridicule/list", "limit", limit, "order", order, "dateline", dateline);
    }

    /**
     * Sends product feedback with the device's brand and version as its info.
     */
    public void submitRidicule(Context context, RequestCallback listener, int type, String content) {
        JSONObject info = new JSONObject();
        try {
            // If a put fails, the info sent is whatever was put before the failure.
            info.put("BRAND", Build.BRAND).put("VERSION", Build.VERSION.RELEASE);
        } catch (Exception e) {
        }
        execute(context, listener, 19, "POST", "/ridicule", "type", String.valueOf(type),
                "content", content, "info", info.toString());
    }

    /**
     * Uploads a file on the calling thread; the reply holds the file's URL as its second key.
     */
    public UploadResult uploadFile(Context context, String path, String name, RequestCallback listener) {
        // This uses the same refresh-then-re-login retry as request. Unlike request, the re-login
        // here does not depend on a stored refresh token.
        UploadResult result = sendFile(path, name);
        if (isTokenRejected(result)) {
            refreshToken();
            result = sendFile(path, name);
        }
        if (isTokenRejected(result)) {
            if (!AppUtils.reLogin(context)) {
                return null;
            }
            result = sendFile(path, name);
        }
        return result;
    }

    private UploadResult sendFile(String path, String name) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        // The sign covers only the token; the file is not part of the signed text.
        params.add(new BasicNameValuePair("token", getToken()));
        try {
            MultipartRequest request = new MultipartRequest(baseUrl + "/file", "UTF-8");
            request.addFormField("token", getToken());
            request.addFormField("sign", sign(params));
            InputStream in = new FileInputStream(path);
            request.addFilePart("file", in, name);
            Bundle bundle = request.finish();
            in.close();
            return UploadResult.create(bundle);
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException gives null, which never counts as rejected, so it is not retried.
            return null;
        }
    }
}
