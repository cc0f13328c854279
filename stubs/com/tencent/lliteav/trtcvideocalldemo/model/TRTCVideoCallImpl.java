// Stand-in for the TRTC video call (a device and a cloud service, not served here): it keeps the
// listeners of the call, hangup ends the call for them (onCallEnd), and logout answers through its
// callback.
package com.tencent.lliteav.trtcvideocalldemo.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TRTCVideoCallImpl implements ITRTCVideoCall {
    private static final TRTCVideoCallImpl instance = new TRTCVideoCallImpl();
    private final List<TRTCVideoCallListener> listeners = new ArrayList<>();

    public static TRTCVideoCallImpl sharedInstance(Context context) {
        return instance;
    }

    public void addListener(TRTCVideoCallListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TRTCVideoCallListener listener) {
        listeners.remove(listener);
    }

    public void hangup() {
        for (TRTCVideoCallListener listener : new ArrayList<>(listeners)) {
            listener.onCallEnd();
        }
    }

    public void logout(ActionCallBack callBack) {
        callBack.onSuccess();
    }
}
