/*
 * Process-wide static state shared by the JS module and the call, room and live screens. config
 * writes the sign-in fields and save persists them. The live fields and goodInfo are written
 * before a screen opens, so the screen can read them when it is created. Each listener field holds
 * whichever object registered last, and that object clears it when it goes away.
 */
package com.github.galnotor;

import android.content.Context;

/**
 * The module's shared state: the signed-in config, the live room to open, and the open screens
 * registered as controllers.
 */
public class TxVideoConfig {
    public static int SDKAPPID;
    public static String currentUserId;
    public static String userSig;
    public static String baseUrl;
    public static String userInfoApi;
    public static boolean useDefaultRandomAvatar;
    /** 2 means IM is not logged in. */
    public static int IMloginState;

    public static String roomName;
    public static String live_room_id;
    public static String live_room_title;
    public static boolean live_start_right_now;
    public static GoodInfo goodInfo;

    public static CallStateListener callStateListener;
    public static CustomGoodController customGoodController;
    public static DanmakuListener danmakuListener;
    public static MeetingController meetingController;

    /**
     * Persists the signed-in config.
     */
    public static void save(Context context) {
        // apply writes in the background; only these six sign-in fields are stored, so
        // IMloginState, the live fields and the listeners start empty in each new process.
        context.getSharedPreferences("TxVideoConfig", Context.MODE_PRIVATE).edit()
                .putInt("SDKAPPID", SDKAPPID)
                .putString("currentUserId", currentUserId)
                .putString("userSig", userSig)
                .putString("baseUrl", baseUrl)
                .putString("userInfoApi", userInfoApi)
                .putBoolean("useDefaultRandomAvatar", useDefaultRandomAvatar)
                .apply();
    }
}
