// Stand-in for the TRTC live room's callbacks (a cloud service, not served here).
package com.tencent.lliteav.liveroom.model;

public class TRTCLiveRoomCallback {
    public interface ActionCallback {
        void onCallback(int code, String msg);
    }
}
