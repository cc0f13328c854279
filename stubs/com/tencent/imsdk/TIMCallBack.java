// Stand-in for Tencent IM's TIMCallBack (the IM SDK is not served here).
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
