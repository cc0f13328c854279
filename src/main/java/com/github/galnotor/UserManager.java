/*
 * Keeps a process-wide, in-memory list of UserModel entries and fetches one user's avatar and nick
 * name over HTTP. getInstance lazily creates the single shared instance, and the list methods
 * replace, append, search and remove entries by userId. requestUserInfo builds a Retrofit client
 * with Gson conversion on first use, then sends a GET with the given url and an id query
 * parameter. It unwraps the ResponseEntity envelope and reports to an ActionCallback: errorCode 0
 * passes data to onSuccess, and any other outcome goes to onFailed.
 */
package com.github.galnotor;

import android.util.Log;

import com.tencent.lliteav.login.UserModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 用户模型管理类，用于管理 UserModel
 */
public class UserManager {
    /**
     * Code sent to onFailed, with a fixed message, when there is no body or the call fails before
     * a response is parsed.
     */
    public static final int ERROR_CODE_UNKNOWN = -1;
    private List<UserModel> allUserList;
    private static UserManager ourInstance;
    private Retrofit mRetrofit;
    private int mSdkAppId;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized UserManager getInstance() {
        if (null == ourInstance) {
            ourInstance = new UserManager();
        }
        return ourInstance;
    }

    private UserManager() {
        allUserList = new ArrayList<>();
    }

    /**
     * Replaces rather than appends: the current list is cleared before models are copied in.
     */
    public void addUsers(List<UserModel> models) {
        allUserList.clear();
        allUserList.addAll(models);
    }

    public void addUser(UserModel model) {
        allUserList.add(model);
    }

    public void removeAllUser() {
        allUserList.clear();
    }

    /**
     * Removes only the first entry whose userId matches, because findUserById stops at the first
     * hit.
     */
    public void removeUserById(String userId) {
        UserModel model = findUserById(userId);
        if (model != null) {
            allUserList.remove(model);
        }
    }

    /**
     * Linear scan that returns the first match, or null if none matches; equals is called on each
     * stored model's userId, so stored models need a non-null userId.
     */
    public UserModel findUserById(String userId) {
        for (UserModel model : allUserList) {
            if (model.userId.equals(userId))
                return model;
        }
        return null;
    }

    /**
     * The url argument is resolved against the Retrofit base URL, and the token is sent as the id
     * query parameter.
     */
    private interface Api {
        @GET
        Call<ResponseEntity<InvertedUser>> getInfo(@Url String url, @Query("id") String userId);
    }

    /**
     * Envelope Gson fills from the JSON body; errorCode 0 marks success, and data then holds the
     * payload.
     */
    private class ResponseEntity<T> {
        public int errorCode;
        public String errorMessage;
        public T data;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("ResponseEntity{");
            sb.append("errorCode=").append(errorCode);
            sb.append(", errorMessage='").append(errorMessage).append('\'');
            sb.append(", data=").append(data);
            sb.append('}');
            return sb.toString();
        }
    }

    public interface ActionCallback<T> {
        void onSuccess(T data);

        void onFailed(int code, String message);
    }

    private Api mApi;
    /**
     * Keeps the latest request so that the next call to requestUserInfo can cancel it.
     */
    private Call<ResponseEntity<InvertedUser>> requestUserInfoCall;

    public void requestUserInfo(String url,String token, ActionCallback callback) {
        // Retrofit and the Api proxy are built only on the first request, using
        // TxVideoConfig.baseUrl.
        if (mApi == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(TxVideoConfig.baseUrl)
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            mApi = mRetrofit.create(Api.class);
        }

        // An earlier call that has already been enqueued is cancelled before the new one starts,
        // so only the latest request stays in flight.
        if (requestUserInfoCall != null && requestUserInfoCall.isExecuted()) {
            requestUserInfoCall.cancel();
        }
        requestUserInfoCall = mApi.getInfo(url,token);
        requestUserInfoCall.enqueue(new Callback<ResponseEntity<InvertedUser>>() {
            @Override
            public void onResponse(Call<ResponseEntity<InvertedUser>> call, Response<ResponseEntity<InvertedUser>> response) {
                ResponseEntity<InvertedUser> rspEntity = response.body();
                // No body on unsuccessful HTTP responses
                if (rspEntity == null) {
                    if (callback != null) {
                        callback.onFailed(ERROR_CODE_UNKNOWN, "未知错误");
                    }
                    return;
                }
                Log.e("tester",rspEntity.toString());
                // For example, errorCode 0 passes data to onSuccess, while errorCode 1003 passes
                // 1003 and errorMessage to onFailed.
                if (rspEntity.errorCode != 0) {
                    if (callback != null) {
                        callback.onFailed(rspEntity.errorCode, rspEntity.errorMessage);
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(rspEntity.data);
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseEntity<InvertedUser>> call, Throwable t) {
                // Network errors, cancellation and Gson parse failures all arrive here and are
                // reported as ERROR_CODE_UNKNOWN.
                if (callback != null) {
                    callback.onFailed(ERROR_CODE_UNKNOWN, "未知错误");
                }
            }
        });
    }
}
