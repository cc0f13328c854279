// Stand-in for the TRTC call components' CallService (a cloud call service, not served here): the
// background service that config starts and logOut stops.
package com.tencent.lliteav;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CallService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
