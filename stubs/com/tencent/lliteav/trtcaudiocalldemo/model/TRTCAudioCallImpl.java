// Stand-in for the TRTC audio call (a device and a cloud service, not served here): it keeps the
// listeners of the call, hangup ends the call for them (onCallEnd), and logout answers through its
// callback.
package com.tencent.lliteav.trtcaudiocalldemo.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TRTCAudioCallImpl implements ITRTCAudioCall {
    private static final TRTCAudioCallImpl instance = new TRTCAudioCallImpl();
    private final List<TRTCAudioCallListener> listeners = new ArrayList<>();

    public static TRTCAudioCallImpl sharedInstance(Context context) {
        return instance;
    }

    public void addListener(TRTCAudioCallListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TRTCAudioCallListener listener) {
        listeners.remove(listener);
    }

    public void hangup() {
        for (TRTCAudioCallListener listener : new ArrayList<>(listeners)) {
            listener.onCallEnd();
        }
    }

    public void logout(ActionCallBack callBack) {
        callBack.onSuccess();
    }
}
