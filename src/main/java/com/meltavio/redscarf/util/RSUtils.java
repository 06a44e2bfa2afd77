package com.meltavio.redscarf.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.util.Base64;

import com.velvovik.library.AppConfig;
import com.meltavio.redscarf.RedScarfApplication;
import com.meltavio.redscarf.data.MemberData;

/**
 * The signed-in member: the stored account of type "com.meltavio.redscraf" and the member's
 * profile, kept in memory and, as its parcel, in preferences so that it outlives a restart.
 */
public class RSUtils {

    /**
     * Filled on first read from preferences and set again on every login.
     */
    private static MemberData userInfo;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    /**
     * The signed-in member's profile, null before any login.
     */
    public static MemberData getUserInfoData() {
        if (userInfo == null) {
            // After a restart, the profile is rebuilt from the stored parcel.
            String saved = prefs(RedScarfApplication.getAppContext()).getString("member", null);
            if (saved != null) {
                byte[] bytes = Base64.decode(saved, Base64.DEFAULT);
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(bytes, 0, bytes.length);
                // unmarshall leaves the position at the end, so it is rewound before reading.
                parcel.setDataPosition(0);
                userInfo = MemberData.CREATOR.createFromParcel(parcel);
                parcel.recycle();
            }
        }
        return userInfo;
    }

    public static void setUserInfoData(Context context, MemberData data) {
        userInfo = data;
        // The work status follows whichever member logs in.
        LocationState.workStatus = data.getUser_state();
        AppConfig.saveAccountId(context, data.getUser_id());
        Parcel parcel = Parcel.obtain();
        // The stored bytes follow MemberData's parcel layout; changing writeToParcel makes
        // profiles saved earlier read back wrong.
        data.writeToParcel(parcel, 0);
        // commit writes synchronously, so the profile is on disk when this returns.
        prefs(context).edit().putString("member", Base64.encodeToString(parcel.marshall(), Base64.DEFAULT)).commit();
        parcel.recycle();
    }

    /**
     * The chat account is the member id.
     */
    public static String getHxId(Context context) {
        // Throws NullPointerException before any login, because the profile is then null.
        return getUserInfoData().getUser_id();
    }

    /**
     * Removes the stored account and the profile, so the next start goes to sign-in.
     */
    public void clearAccount() {
        Context context = RedScarfApplication.getAppContext();
        AccountManager accountManager = AccountManager.get(context);
        for (Account account : accountManager.getAccountsByType("com.meltavio.redscraf")) {
            // removeAccountExplicitly exists only from API 22.
            accountManager.removeAccountExplicitly(account);
        }
        userInfo = null;
        LocationState.workStatus = WorkStatus.FREE.ordinal();
        // Clears every key in user_info, not only the profile.
        prefs(context).edit().clear().commit();
    }
}
