// Stand-in for the TRTC voice room screen (a microphone and a cloud service, not served here): it
// shows the VoiceRoomConfig it is handed, and serves as the meeting controller while open.
package com.tencent.lliteav.trtcvoiceroom;

import com.tencent.lliteav.StandInScreen;

public class VoiceRoomMainActivity extends StandInScreen {
    public VoiceRoomMainActivity() {
        super(true, false);
    }
}
