// Stand-in for the TRTC video call's listener (a device and a cloud service, not served here).
package com.tencent.lliteav.trtcvideocalldemo.model;

import java.util.List;
import java.util.Map;

public interface TRTCVideoCallListener {
    void onError(int errorCode, String errorMsg);

    void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType);

    void onGroupCallInviteeListUpdate(List<String> userIdList);

    void onUserEnter(String userId);

    void onUserLeave(String userId);

    void onReject(String userId);

    void onNoResp(String userId);

    void onLineBusy(String userId);

    void onCallingCancel();

    void onCallingTimeout();

    void onCallEnd();

    void onUserAudioAvailable(String userId, boolean isAudioAvailable);

    void onUserVideoAvailable(String userId, boolean isVideoAvailable);

    void onUserVoiceVolume(Map<String, Integer> volumeMap);
}
