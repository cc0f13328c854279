// Stand-in for the TRTC live room's audience screen (a player and a cloud service, not served
// here): it shows its extras, and serves as a live screen while open.
package com.tencent.lliteav.liveroom.ui.audience;

import com.tencent.lliteav.StandInScreen;

public class TCAudienceActivity extends StandInScreen {
    public TCAudienceActivity() {
        super(true, true);
    }
}
