// Stand-in for the TRTC video call's interface (a device and a cloud service, not served here).
package com.tencent.lliteav.trtcvideocalldemo.model;

public interface ITRTCVideoCall {
    interface ActionCallBack {
        void onError(int errorCode, String errorMsg);

        void onSuccess();
    }
}
