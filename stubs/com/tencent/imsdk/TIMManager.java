// Stand-in for Tencent IM's TIMManager (the IM SDK, a cloud sign-in service, is not served here):
// logout answers through its callback.
package com.tencent.imsdk;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    public static TIMManager getInstance() {
        return instance;
    }

    public void logout(TIMCallBack callBack) {
        // Succeeds at once, unlike IM's logout.
        callBack.onSuccess();
    }
}
