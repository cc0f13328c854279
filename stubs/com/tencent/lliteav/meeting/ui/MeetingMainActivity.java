// Stand-in for the TRTC video meeting screen (cameras and a cloud service, not served here): it
// shows what enterRoom hands it, and serves as the meeting controller while open.
package com.tencent.lliteav.meeting.ui;

import android.content.Context;
import android.content.Intent;

import com.taobao.weex.WXSDKInstance;
import com.tencent.lliteav.StandInScreen;

public class MeetingMainActivity extends StandInScreen {
    public MeetingMainActivity() {
        super(true, false);
    }

    public static void enterRoom(Context context, int roomId, String userId, String userName, String userAvatar,
                                 boolean openCamera, boolean openAudio, int audioQuality, int role,
                                 WXSDKInstance instance) {
        Intent intent = new Intent(context, MeetingMainActivity.class);
        intent.putExtra("room_id", roomId);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_name", userName);
        intent.putExtra("user_avatar", userAvatar);
        intent.putExtra("open_camera", openCamera);
        intent.putExtra("open_audio", openAudio);
        intent.putExtra("audio_quality", audioQuality);
        intent.putExtra("role", role);
        context.startActivity(intent);
    }
}
