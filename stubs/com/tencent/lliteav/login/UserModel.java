// Stand-in for the TRTC components' UserModel (not served here): a user as the call and room
// screens know it.
package com.tencent.lliteav.login;

import java.io.Serializable;

public class UserModel implements Serializable {
    public String userId;
    public String userName;
    public String userAvatar;
    public String userSig;

    @Override
    public String toString() {
        return userName + "(" + userId + ", " + userAvatar + ")";
    }
}
