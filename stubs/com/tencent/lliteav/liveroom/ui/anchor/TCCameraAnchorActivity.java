// Stand-in for the TRTC live room's anchor screen (a camera and a cloud service, not served here):
// it shows the room that TxVideoConfig hands it, and serves as a live screen while open.
package com.tencent.lliteav.liveroom.ui.anchor;

import android.os.Bundle;

import com.github.galnotor.TxVideoConfig;
import com.tencent.lliteav.StandInScreen;

public class TCCameraAnchorActivity extends StandInScreen {
    public TCCameraAnchorActivity() {
        super(true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("room " + TxVideoConfig.live_room_id + " " + TxVideoConfig.live_room_title
                + (TxVideoConfig.live_start_right_now ? " started" : " not started"));
    }
}
