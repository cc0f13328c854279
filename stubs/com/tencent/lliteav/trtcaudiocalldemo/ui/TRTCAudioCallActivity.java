// Stand-in for the TRTC audio call screen (a device and a cloud service, not served here): it
// shows the users that it calls.
package com.tencent.lliteav.trtcaudiocalldemo.ui;

import android.content.Context;
import android.content.Intent;

import com.tencent.lliteav.StandInScreen;
import com.tencent.lliteav.login.UserModel;

import java.util.ArrayList;
import java.util.List;

public class TRTCAudioCallActivity extends StandInScreen {
    public TRTCAudioCallActivity() {
        super(false, false);
    }

    public static void startCallSomeone(Context context, List<UserModel> models) {
        Intent intent = new Intent(context, TRTCAudioCallActivity.class);
        intent.putExtra("user_model", new ArrayList<>(models));
        context.startActivity(intent);
    }
}
