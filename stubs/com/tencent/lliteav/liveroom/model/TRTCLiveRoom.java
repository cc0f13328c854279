// Stand-in for the TRTC live room (a cloud service, not served here): logout answers through its
// callback with code 0.
package com.tencent.lliteav.liveroom.model;

import android.content.Context;

public class TRTCLiveRoom {
    private static final TRTCLiveRoom instance = new TRTCLiveRoom();

    public static TRTCLiveRoom sharedInstance(Context context) {
        return instance;
    }

    public void logout(TRTCLiveRoomCallback.ActionCallback callback) {
        callback.onCallback(0, "live room logged out");
    }
}
