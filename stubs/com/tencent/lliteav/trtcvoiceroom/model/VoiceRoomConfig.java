// Stand-in for the TRTC voice room's VoiceRoomConfig (not served here): what the voice room screen
// is handed.
package com.tencent.lliteav.trtcvoiceroom.model;

import java.io.Serializable;

public class VoiceRoomConfig implements Serializable {
    public int roomId;
    public String userId;
    public int sdkAppId;
    public String userSig;
    public int role;
    public int audioQuality;
    public String roomName;

    /** The userSig stays out of what is shown. */
    @Override
    public String toString() {
        return "{roomId=" + roomId + ", userId=" + userId + ", sdkAppId=" + sdkAppId + ", role=" + role
                + ", audioQuality=" + audioQuality + ", roomName=" + roomName + "}";
    }
}
