// Stand-in for the TRTC audio call's interface (a device and a cloud service, not served here).
package com.tencent.lliteav.trtcaudiocalldemo.model;

public interface ITRTCAudioCall {
    interface ActionCallBack {
        void onError(int errorCode, String errorMsg);

        void onSuccess();
    }
}
