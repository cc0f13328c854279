// Stand-in for the TRTC components' ProfileManager (a cloud sign-in service, not served here):
// login keeps the user as signed in, logout forgets it and answers through its callback.
package com.tencent.lliteav.login;

public class ProfileManager {
    private static final ProfileManager instance = new ProfileManager();
    private UserModel userModel;

    public interface ActionCallback {
        void onSuccess();

        void onFailed(int code, String msg);
    }

    public static ProfileManager getInstance() {
        return instance;
    }

    public void login(UserModel model) {
        userModel = model;
    }

    public boolean isLogin() {
        return userModel != null;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    /** The profile's default avatar for a user. */
    public String getAvatarUrl(String userId) {
        return "avatar/" + userId + ".png";
    }

    public void logout(ActionCallback callback) {
        userModel = null;
        callback.onSuccess();
    }
}
