// Stand-in for the TRTC components' RoomManager (a cloud room service, not served here): it logs
// the SDK app id that it is handed.
package com.tencent.lliteav.login;

import android.util.Log;

public class RoomManager {
    private static final RoomManager instance = new RoomManager();

    public static RoomManager getInstance() {
        return instance;
    }

    public void initSdkAppId(int sdkAppId) {
        Log.i("RoomManager", "initSdkAppId " + sdkAppId);
    }
}
