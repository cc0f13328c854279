/*
 * Connects a Weex JavaScript page to the one-to-one call, live-room, voice-room and meeting
 * screens. JS calls config first: it saves the JSCallback that every later status report goes
 * through, logs in, starts CallService, and registers this module as TxVideoConfig's
 * CallStateListener. startCall and startMeeting store the call type, targets, room id and role in
 * fields, and doCall reads them to open the matching activity, either at once or after the
 * permission result. The two listener fields send one-to-one call events to JS as negative codes
 * and detach themselves on ending events. Settings shared with the screens travel through
 * TxVideoConfig statics, and destroying the host activity logs out of every SDK.
 */
package com.github.galnotor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ServiceUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.lliteav.CallService;
import com.tencent.lliteav.liveroom.model.TRTCLiveRoom;
import com.tencent.lliteav.liveroom.model.TRTCLiveRoomCallback;
import com.tencent.lliteav.liveroom.ui.anchor.TCCameraAnchorActivity;
import com.tencent.lliteav.liveroom.ui.audience.TCAudienceActivity;
import com.tencent.lliteav.login.ProfileManager;
import com.tencent.lliteav.login.RoomManager;
import com.tencent.lliteav.login.UserModel;
import com.tencent.lliteav.meeting.ui.MeetingMainActivity;
import com.tencent.lliteav.trtcaudiocalldemo.model.ITRTCAudioCall;
import com.tencent.lliteav.trtcaudiocalldemo.model.TRTCAudioCallImpl;
import com.tencent.lliteav.trtcaudiocalldemo.model.TRTCAudioCallListener;
import com.tencent.lliteav.trtcaudiocalldemo.ui.TRTCAudioCallActivity;
import com.tencent.lliteav.trtcvideocalldemo.model.ITRTCVideoCall;
import com.tencent.lliteav.trtcvideocalldemo.model.TRTCVideoCallImpl;
import com.tencent.lliteav.trtcvideocalldemo.model.TRTCVideoCallListener;
import com.tencent.lliteav.trtcvideocalldemo.ui.TRTCVideoCallActivity;
import com.tencent.lliteav.trtcvoiceroom.VoiceRoomMainActivity;
import com.tencent.lliteav.trtcvoiceroom.model.VoiceRoomConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TxCallModel extends WXModule implements CallStateListener {
  /**
   * Set by startCall or startMeeting and read only by doCall; the initial 0 matches no case there,
   * so doCall does nothing before one of them has run.
   */
  private int callType=0;
  /**
   * The four call types pick doCall's branch: 1 and 2 dial the users in targets, while 3 and 4
   * enter a room using roomId and role.
   */
  public static final int callType_voice=1;
  public static final int callType_video=2;
  public static final int callType_voice_meeting=3;
  public static final int callType_video_meeting=4;
  /**
   * Codes sent to JS as "code"; SDK error codes from listeners and logout callbacks are passed
   * through unchanged on the same callback, next to these values.
   */
  public  static final int Call_State_No_Login=-100;
  public  static final int Call_State_User_enter=-101;
  public  static final int Call_State_User_Leave=-102;
  public  static final int Call_State_User_Been_Invited=-103;
  public  static final int Call_State_User_Group_updated=-104;
  public  static final int Call_State_User_Accecpt=-106;
  public  static final int Call_State_No_RoomID=-99;


  public  static final int Call_State_timeout=-94;
  public  static final int Call_State_AudioLoginOut=-87;
  public  static final int Call_State_VideoLoginOut=-86;
  public  static final int Call_State_ITLoginOut=-85;
  public  static final int Call_State_VideoLogined=-89;
  public  static final int Call_State_RoomLogined=-90;
  public  static final int Call_State_RoomConfiged=-88;
  public  static final int Call_State_reject=-98;//被对方拒绝
  public  static final int Call_State_busy=-95;
  public  static final int Call_State_noRep=-96;
  public  static final int Call_State_cannel=-97;
  public  static final int Call_State_callend=-93;
  public  static final int Call_State_AudioLogined=-91;
  public  static final int Call_State_IMLogined=-92;

  /**
   * Set only in config and kept alive, so it can fire many times; before config it is null and
   * setCallBack only logs.
   */
  private JSCallback jsCallRef;
  private boolean defaultOpenVideo,defaultOpenAudio;
  /**
   * Written by startCall (0 when absent) or by startMeeting (parsed from a string), and read only
   * by doCall's room branches.
   */
  private int roomId;
  /**
   * 20 or 21, set only by startMeeting; startCall leaves whatever value the last meeting set, or
   * 0.
   */
  private int role;
  /**
   * A one-element list rebuilt on each startCall; null until the first one.
   */
  private ArrayList<UserModel> targets;
  /**
   * Runs on the UI thread. The callback and listener are rebound on every call, but login, service
   * start, saving and the permission request run only when not yet logged in and userSig is
   * non-empty.
   */
  @JSMethod(uiThread = true)
  public void config(JSONObject options, JSCallback jsCallback){
    // keep the user signature out of the log
    JSONObject loggable = (JSONObject) options.clone();
    // userSig is removed only from the clone, so options still carries it for the reads below.
    loggable.remove("userSig");
    Log.e("TxCallModel","config:"+loggable.toJSONString());
    jsCallRef=jsCallback;
    TxVideoConfig.callStateListener=this;

    // This early return comes after jsCallRef and the listener are set, so a repeat config from a
    // new page still gets reports.
    if(ProfileManager.getInstance().isLogin()){//登录过了，就不要重复登录了
      return;
    }
    Log.e("petter",loggable.toJSONString());
    String userId=options.getString("userId");
    String userSig=options.getString("userSig");
    String nickName=options.getString("nickName");

    // Stored before the userSig check, so these two are kept even when login is skipped below.
    TxVideoConfig.baseUrl=options.getString("baseUrl");
    TxVideoConfig.userInfoApi=options.getString("api");


    // getIntValue yields 0 when appid is missing.
    int SDKAPPID = options.getIntValue("appid");

    // An empty userSig returns before SDKAPPID, user id or any login data is stored.
    if(TextUtils.isEmpty(userSig)){
      return;
    }
    TxVideoConfig.SDKAPPID = SDKAPPID;
    UserModel userModel = new UserModel();
    userModel.userSig = userSig;
    userModel.userName = nickName;
    userModel.userId = userId;
    userModel.userAvatar = options.getString("userAvatar");

    TxVideoConfig.currentUserId = userId;
    TxVideoConfig.userSig = userSig;

    TxVideoConfig.useDefaultRandomAvatar= options.getBooleanValue("useDefaultRandomAvatar");
    // With the flag set, a derived avatar only fills an empty userAvatar here, whereas startCall
    // always replaces the target's avatar.
    if(TxVideoConfig.useDefaultRandomAvatar){
      if (TextUtils.isEmpty(userModel.userAvatar)) {
        userModel.userAvatar = ProfileManager.getInstance().getAvatarUrl(userModel.userId);
      }
    }

    ProfileManager.getInstance().login(userModel);

    // The service starts only if isLogin is already true right after login, and only when it is
    // not already running, so repeated configs don't start it twice.
    if(ProfileManager.getInstance().isLogin()){
      if(!ServiceUtils.isServiceRunning(CallService.class)){
        Intent service = new Intent(mWXSDKInstance.getContext(), CallService.class);
        mWXSDKInstance.getContext().startService(service);
      }
    }
    // Runs whether or not the login above succeeded.
    TxVideoConfig.save(mWXSDKInstance.getContext());



    RoomManager.getInstance().initSdkAppId(SDKAPPID);

    // Request code 0 is not handled in onRequestPermissionsResult, so granting here starts
    // nothing; the cast needs the Weex context to be an Activity.
    ActivityCompat.requestPermissions(
            ((Activity)mWXSDKInstance.getContext()),
            new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
            0);

  }

  /**
   * 根据 userId 的最后一个字节选取默认头像
   */
  public String getAvatarUrl(String userId) {

    if (TextUtils.isEmpty(userId)) {
      return null;
    }
    // The last byte of the userId in the platform default charset, taken mod 10, picks one of ten
    // avatars. For example, "user42" ends in '2' (byte 50), and 50 % 10 = 0, giving "avatar0_100".
    // The byte is read unsigned, so a non-ASCII last byte such as -27 counts as 229, giving 9.
    byte target = userId.getBytes()[userId.getBytes().length - 1];
    String prefix = "avatar";
    target = (byte) ((target & 0xff) % 10);
    // Appending a byte adds its decimal value, so the prefix runs from avatar0 to avatar9.
    prefix+=target;
    prefix+="_100";

    String url = "https://imgcache.qq.com/qcloud/public/static//";
    url+=prefix;
    url+=".20191230.png";
    return url;
  }

  @JSMethod
  public void startLiveRoom(JSONObject options){
    // This method reads "roomID", with a capital D, while enterLiveRoom and startMeeting read
    // "roomId".
    String roomId = options.getString("roomID");
    String title = options.getString("title");

    // A missing or empty id reports Call_State_No_RoomID, but only if config has set jsCallRef;
    // otherwise the call just returns.
    if(roomId==null||roomId.equals("")){
      if(jsCallRef!=null){
        setCallBack(jsCallRef,Call_State_No_RoomID,"未提供直播ID");
      }
      return;
    }
    // Room id and title reach the anchor screen through TxVideoConfig statics; the intent below
    // carries no extras.
    TxVideoConfig.live_room_id = roomId;
    TxVideoConfig.live_room_title = title;
    TxVideoConfig.live_start_right_now = true;

    Intent i = new Intent(mWXSDKInstance.getContext(), TCCameraAnchorActivity.class);
    mWXSDKInstance.getContext().startActivity(i);
  }

  @JSMethod
  public void setLiveCustomGoodInfo(JSONObject options){
    // Stored on TxVideoConfig even when no controller is registered; a controller that is already
    // registered gets it at once, with show as its visibility flag.
    GoodInfo goodInfo=new GoodInfo();
    goodInfo.id=options.getString("id");
    goodInfo.extra=options.getString("extra");
    goodInfo.title=options.getString("title");
    goodInfo.btnTitle=options.getString("buttonTitle");
    goodInfo.img=options.getString("imgUrl");
    goodInfo.content=options.getString("content");
    goodInfo.show=options.getBooleanValue("show");
    TxVideoConfig.goodInfo =goodInfo;
    if(TxVideoConfig.customGoodController!=null){
      TxVideoConfig.customGoodController.setCustomInfo(goodInfo,goodInfo.show);
    }
  }
  @JSMethod
  public void enterLiveRoom(JSONObject options){
    Log.e("petter","enterLiveRoom:"+options.toJSONString());
    String title=options.getString("roomName");
    String roomId=options.getString("roomId");
    String anchor_id = options.getString("anchorId");
    String anchor_name = options.getString("anchorName");
    String cover_pic = options.getString("coverUrl");
    String pusher_avatar = options.getString("pusher_avatar");

    // Checks run in order, room id and then anchor id; both failures report the same code, -99,
    // and differ only in the message.
    if(roomId==null||"".equals(roomId)){
      if(jsCallRef!=null){
        setCallBack(jsCallRef,Call_State_No_RoomID,"未提供直播ID");
      }
      return;
    }
    if(anchor_id==null||"".equals(anchor_id)){
      if(jsCallRef!=null){
        setCallBack(jsCallRef,Call_State_No_RoomID,"主播id不能为空");
      }
      return;
    }

    // With no avatar given, one is derived from anchor_id, which the check above ensures is
    // non-empty.
    if(pusher_avatar==null||"".equals(pusher_avatar)){
       pusher_avatar =getAvatarUrl(anchor_id);
    }
    Intent intent = new Intent(mWXSDKInstance.getContext(), TCAudienceActivity.class);
    intent.putExtra("room_title", title);
    // group_id is passed as an Integer, so roomId must be a decimal int string, or
    // Call_State_No_RoomID is reported and nothing opens.
    try {
      intent.putExtra("group_id",Integer.valueOf(roomId));
    }catch (NumberFormatException exception){
      if(jsCallRef!=null){
        setCallBack(jsCallRef,Call_State_No_RoomID,"房间ID只能为数字");
      }
      return;
    }
    // CDN playback is always off for audience entry from here.
    intent.putExtra("use_cdn_play",false);
    intent.putExtra("pusher_id", anchor_id);
    intent.putExtra("pusher_name", anchor_name);
    intent.putExtra("cover_pic", cover_pic);
    intent.putExtra("pusher_avatar", pusher_avatar);

    mWXSDKInstance.getContext().startActivity(intent);
    Log.e("petter","加入直播");

  }

  @JSMethod
  public void sendDanmaku(JSONObject options){
    String avatar = options.getString("avatar");
    if(avatar==null||avatar.equals("")){
      // Math.random()*100 rounded gives 0 to 100, and getAvatarUrl uses the last digit: "57" ends
      // in '7' (byte 55), 55 % 10 = 5, so avatar5.
      String avatarId=String.valueOf(Math.round(Math.random() * 100));
      avatar=getAvatarUrl(avatarId);
    }
    String nickName = options.getString("nickName");
    if(nickName==null||nickName.equals("")){
      nickName="未知用户";
    }
    String content = options.getString("content");
    if(content==null||content.equals("")){
      content="无消息";
    }
    // With no listener registered, the danmaku is dropped and JS gets no report.
    if(TxVideoConfig.danmakuListener!=null){
      TxVideoConfig.danmakuListener.onCommingDanmaku(avatar,nickName,content);
    }
  }

  @JSMethod
  public void closeCall(){
    Log.e("petter","closeCall");
    // Both the audio and video singletons are hung up whatever kind of call is active, then any
    // registered meeting controller is closed.
    TRTCAudioCallImpl.sharedInstance(mWXSDKInstance.getContext()).hangup();
    TRTCVideoCallImpl.sharedInstance(mWXSDKInstance.getContext()).hangup();
    if(TxVideoConfig.meetingController!=null){
      TxVideoConfig.meetingController.close();
    }
  }
  @JSMethod
  public void logOut(){
    //退出
    TRTCAudioCallImpl.sharedInstance(mWXSDKInstance.getContext()).logout(new ITRTCAudioCall.ActionCallBack() {
      @Override
      public void onError(int errorCode, String errorMsg) {
        setCallBack(jsCallRef,errorCode,errorMsg);
      }

      @Override
      public void onSuccess() {
        setCallBack(jsCallRef,Call_State_AudioLoginOut,"音频退出");

      }
    });

    //退出
    TRTCVideoCallImpl.sharedInstance(mWXSDKInstance.getContext()).logout(new ITRTCVideoCall.ActionCallBack() {
      @Override
      public void onError(int errorCode, String errorMsg) {
        setCallBack(jsCallRef,errorCode,errorMsg);
      }

      @Override
      public void onSuccess() {
        setCallBack(jsCallRef,Call_State_VideoLoginOut,"视频退出");

      }
    });

    //退出
    TIMManager.getInstance().logout(new TIMCallBack() {
      @Override
      public void onError(int code, String desc) {
        setCallBack(jsCallRef,code,desc);
      }

      @Override
      public void onSuccess() {
        setCallBack(jsCallRef,Call_State_ITLoginOut,"TI退出");

      }
    });

    // The live-room callback has one path, so its code is forwarded for success and failure alike.
    TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).logout(new TRTCLiveRoomCallback.ActionCallback() {//登出

      @Override
      public void onCallback(int code, String msg) {
        setCallBack(jsCallRef,code,msg);

      }
    });

    ProfileManager.getInstance().logout(new ProfileManager.ActionCallback() {
      @Override
      public void onSuccess() {

      }

      @Override
      public void onFailed(int code, String msg) {

      }
    });

    // Stops the service that config started, right after the logouts are issued rather than after
    // they finish.
    mWXSDKInstance.getContext().stopService(new Intent(mWXSDKInstance.getContext(), CallService.class));

  }

  /**
   * This and the three mute methods below act only on a meeting controller registered on
   * TxVideoConfig; with none, the call does nothing.
   */
  @JSMethod
  public void muteLocalMic(boolean mute){
    if(TxVideoConfig.meetingController!=null){
      TxVideoConfig.meetingController.muteLocalMic(mute);
    }
  }
  @JSMethod
  public void muteLocalVideo(boolean mute){
    if(TxVideoConfig.meetingController!=null){
      TxVideoConfig.meetingController.muteLocalVideo(mute);
    }
  }
  @JSMethod
  public void muteVideo(boolean mute){
    if(TxVideoConfig.meetingController!=null){
      TxVideoConfig.meetingController.muteVideo(mute);
    }
  }
  @JSMethod
  public void muteMic(boolean mute){
    if(TxVideoConfig.meetingController!=null){
      TxVideoConfig.meetingController.muteMic(mute);
    }
  }

  /**
   * Does the same close on meetingController as the last step of closeCall, without hanging up
   * one-to-one calls.
   */
  @JSMethod
  public void finishLive(){
    if(TxVideoConfig.meetingController!=null){
      TxVideoConfig.meetingController.close();
    }
  }

  @JSMethod
  public void startMeeting(JSONObject options){
    Log.e("petter","startMeeting:"+options.toJSONString());
    // Any exception while reading options is printed and swallowed, so JS gets no report.
    try{
      String type =options.getString("type");
      if(type==null||type.equals("")){
        type="audio";
      }
      String roomId = options.getString("roomId");
      try {

        // Integer.valueOf throws on null or text such as "12a", which reports -99; "0042" parses
        // to 42.
        this.roomId = Integer.valueOf(roomId);
      }catch (Exception exception){
        if(jsCallRef!=null){
          setCallBack(jsCallRef,Call_State_No_RoomID,"房间ID只能为数字");

        }

        return;
      }
      // 20 = anchor, 21 = audience
      String role = options.getString("role");
      // A missing role means anchor (20); any value other than exactly "anchor", "Anchor"
      // included, means audience (21).
      if(role==null||"".equals(role)){
        this.role = 20;
      }else {
        if(role.equals("anchor")){
          this.role = 20;
        }else {
          this.role = 21;
        }
      }
      defaultOpenAudio=options.getBooleanValue("defaultOpenAudio");
      defaultOpenVideo=options.getBooleanValue("defaultOpenVideo");
      // Read back in doCall's voice-room branch.
      TxVideoConfig.roomName=options.getString("roomName");
      JSONArray jsonArray=options.getJSONArray("userList");
      if(jsonArray!=null){
        // The double cast treats each element as a JSONObject; a non-object element throws, the
        // outer catch swallows it, and users added before it remain in UserManager.
        for (JSONObject target:(Iterable<JSONObject>)(Iterable)jsonArray) {
          UserModel userModel = new UserModel();
          userModel.userId = target.getString("id");
          userModel.userName = target.getString("name");
          userModel.userAvatar = target.getString("avatar");
          UserManager.getInstance().addUser(userModel);
        }
      }
      // Only the exact string "audio" picks the voice room; any other value, such as "Audio",
      // opens a video meeting. startCall, by contrast, lowercases its type first.
      if(type.equals("audio")){
        callType=callType_voice_meeting;
      }else{
        callType=callType_video_meeting;
      }
      doCall();

    }catch (Exception ex){
      ex.printStackTrace();
    }



  }
  @JSMethod
  public void startCall(JSONObject options){
    Log.e("petter", options.toJSONString());
    // A value of 2 in TxVideoConfig.IMloginState and a false isLogin both stop the call and report
    // Call_State_No_Login.
    if(TxVideoConfig.IMloginState==2){
      setCallBack(jsCallRef,Call_State_No_Login,"未登录");
      return;
    }
    if(!ProfileManager.getInstance().isLogin()){
      setCallBack(jsCallRef,Call_State_No_Login,"未登录");
      return;
    }
    // A missing targetInfo makes targetInfo.getString below throw, and startCall has no catch.
    JSONObject targetInfo =options.getJSONObject("targetInfo");
    String type = options.getString("callType");
    // getIntValue gives 0 when absent; only doCall's room branches read roomId.
    roomId=options.getIntValue("roomId");
    if(type==null||"".equals(type)){
      type="audio";
    }
    if ("call".toLowerCase().equals("call")) {

      UserModel userModel = new UserModel();
      userModel.userId = targetInfo.getString("userId");
      userModel.userName = targetInfo.getString("nickName");
      // With the flag set, the avatar is derived from the target's userId; otherwise it is read
      // from the top-level options, not from targetInfo.
      if(TxVideoConfig.useDefaultRandomAvatar){
        userModel.userAvatar = ProfileManager.getInstance().getAvatarUrl(userModel.userId);
      }else{
        userModel.userAvatar = options.getString("userAvatar");
      }

      targets = new ArrayList<>();
      targets.add(userModel);
      // The comparison ignores case, so "Audio" or "AUDIO" means a voice call; anything else means
      // video.
      if(type.toLowerCase().equals("audio")){
        callType=callType_voice;
      }else{
        callType=callType_video;
      }
    }else{
      if(type.toLowerCase().equals("audio")){
        callType=callType_voice_meeting;
      }else{
        callType=callType_video_meeting;
      }
    }

    // Only RECORD_AUDIO is checked. When it is missing, the call is deferred:
    // onRequestPermissionsResult (request code 101) runs doCall once the user grants it.
    if ((ActivityCompat.checkSelfPermission(mWXSDKInstance.getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)) {
      ActivityCompat.requestPermissions((Activity)mWXSDKInstance.getContext(), new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA}, 101);
    } else {
      doCall();
    }
  }
  /**
   * Reads the fields set by startCall or startMeeting. Exceptions, such as a null targets list,
   * are printed and swallowed without a JS report.
   */
  private void doCall(){
    try {
      switch (callType) {
        case callType_voice:
          // The listener is added before the screen opens so this call's events reach JS. It
          // removes itself when a call ends, so each call adds it again.
          TRTCAudioCallImpl.sharedInstance(mWXSDKInstance.getContext()).addListener(audioCallListener);
          TRTCAudioCallActivity.startCallSomeone(mWXSDKInstance.getContext(), targets);
          break;
        case callType_video:
          TRTCVideoCallImpl.sharedInstance(mWXSDKInstance.getContext()).addListener(videoCallListener);
          TRTCVideoCallActivity.startCallSomeone(mWXSDKInstance.getContext(), targets);
          break;
        case callType_voice_meeting: {
          UserModel self = ProfileManager.getInstance().getUserModel();
          Intent intent = new Intent(mWXSDKInstance.getContext(), VoiceRoomMainActivity.class);
          VoiceRoomConfig config = new VoiceRoomConfig();
          config.roomId = roomId;
          config.userId = self.userId;
          config.sdkAppId = TxVideoConfig.SDKAPPID;
          config.userSig = TxVideoConfig.userSig;
          config.role = role;
          config.audioQuality = 1;
          config.roomName=TxVideoConfig.roomName;
          intent.putExtra("data", config);
          // With an Activity context the room opens for result with request code 0, and
          // onActivityResult only hands that to super.
          if(mWXSDKInstance.getContext() instanceof Activity){
            ((Activity)mWXSDKInstance.getContext()).startActivityForResult(intent, 0);
          }else{
            mWXSDKInstance.getContext().startActivity(intent);
          }


          break;
        }
        case callType_video_meeting: {
          UserModel self = ProfileManager.getInstance().getUserModel();
          // Note the argument order: defaultOpenVideo comes before defaultOpenAudio.
          MeetingMainActivity.enterRoom(mWXSDKInstance.getContext(), roomId, self.userId, self.userName, self.userAvatar,defaultOpenVideo,defaultOpenAudio,1,role,mWXSDKInstance);

          break;
        }

      }
    }catch (Exception e){
      e.printStackTrace();
    }

  }
  /**
   * Sends video call events to JS. On error, reject, no response, busy, cancel, timeout and end it
   * also removes itself from the singleton.
   */
  TRTCVideoCallListener videoCallListener = new TRTCVideoCallListener() {

    @Override
    public void onError(int errorCode, String errorMsg) {
      setCallBack(jsCallRef,errorCode,errorMsg);
      // A new Handler posts to the calling thread's Looper, so removal runs after this callback
      // returns; error and no response wait 10 ms, the others post immediately.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          TRTCVideoCallImpl.sharedInstance(mWXSDKInstance.getContext()).removeListener(videoCallListener);
        }
      },10);
    }

    @Override
    public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup,
                          int callType) {
      // Only a fixed code and message reach JS; the sponsor, user ids and call type are not passed
      // on.
      setCallBack(jsCallRef,Call_State_User_Been_Invited,"用户被邀请");

    }

    @Override
    public void onGroupCallInviteeListUpdate(List<String> userIdList) {
      setCallBack(jsCallRef,Call_State_User_Group_updated,"邀请列表更新");

    }

    @Override
    public void onUserEnter(String userId) {
      setCallBack(jsCallRef,Call_State_User_enter,"用户进入");
    }

    @Override
    public void onUserLeave(String userId) {
      setCallBack(jsCallRef,Call_State_User_Leave,"用户离开");

    }

    @Override
    public void onReject(String userId) {
      // Removal is posted before the report, but since it is queued, the report is still sent
      // first.
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          TRTCVideoCallImpl.sharedInstance(mWXSDKInstance.getContext()).removeListener(videoCallListener);
        }
      });
      setCallBack(jsCallRef,Call_State_reject,"被拒绝");

    }

    @Override
    public void onNoResp(String userId) {
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          TRTCVideoCallImpl.sharedInstance(mWXSDKInstance.getContext()).removeListener(videoCallListener);
        }
      },10);

      setCallBack(jsCallRef,Call_State_noRep,"无应答");

    }

    @Override
    public void onLineBusy(String userId) {
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          TRTCVideoCallImpl.sharedInstance(mWXSDKInstance.getContext()).removeListener(videoCallListener);
        }
      });
      setCallBack(jsCallRef,Call_State_busy,"对方忙");

    }

    @Override
    public void onCallingCancel() {
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          TRTCVideoCallImpl.sharedInstance(mWXSDKInstance.getContext()).removeListener(videoCallListener);
        }
      });
      setCallBack(jsCallRef,Call_State_cannel,"对方会话取消");

    }

    @Override
    public void onCallingTimeout() {
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          TRTCVideoCallImpl.sharedInstance(mWXSDKInstance.getContext()).removeListener(videoCallListener);
        }
      });
      setCallBack(jsCallRef,Call_State_timeout,"会话超时");

    }

    @Override
    public void onCallEnd() {
      // Here the report comes first in the source too; either way, JS hears of the end before the
      // listener is removed.
      setCallBack(jsCallRef,Call_State_callend,"会话结束");
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          TRTCVideoCallImpl.sharedInstance(mWXSDKInstance.getContext()).removeListener(videoCallListener);
        }
      });

    }

    // Availability and volume events are not forwarded to JS.
    @Override
    public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {

    }

    @Override
    public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {

    }

    @Override
    public void onUserVoiceVolume(Map<String, Integer> volumeMap) {

    }
  };

  /**
   * Same mapping as the video listener, except that onError does not remove this listener.
   */
  TRTCAudioCallListener audioCallListener = new TRTCAudioCallListener() {

    @Override
    public void onError(int errorCode, String errorMsg) {
      setCallBack(jsCallRef,errorCode,errorMsg);
    }

    @Override
    public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) {
      setCallBack(jsCallRef,Call_State_User_Been_Invited,"用户被邀请");

    }

    @Override
    public void onGroupCallInviteeListUpdate(List<String> userIdList) {
      setCallBack(jsCallRef,Call_State_User_Group_updated,"邀请列表更新");

    }

    @Override
    public void onUserEnter(String userId) {
      setCallBack(jsCallRef,Call_State_User_enter,"用户进入");
    }

    @Override
    public void onUserLeave(String userId) {
      setCallBack(jsCallRef,Call_State_User_Leave,"用户离开");

    }

    @Override
    public void onReject(String userId) {
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          TRTCAudioCallImpl.sharedInstance(mWXSDKInstance.getContext()).removeListener(audioCallListener);
        }
      });
      setCallBack(jsCallRef,Call_State_reject,"被拒绝");

    }

    @Override
    public void onNoResp(String userId) {
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          TRTCAudioCallImpl.sharedInstance(mWXSDKInstance.getContext()).removeListener(audioCallListener);
        }
      }, 10);
      setCallBack(jsCallRef,Call_State_noRep,"无应答");

    }

    @Override
    public void onLineBusy(String userId) {
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          TRTCAudioCallImpl.sharedInstance(mWXSDKInstance.getContext()).removeListener(audioCallListener);
        }
      });
      setCallBack(jsCallRef,Call_State_busy,"对方忙");

    }

    @Override
    public void onCallingCancel() {
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          TRTCAudioCallImpl.sharedInstance(mWXSDKInstance.getContext()).removeListener(audioCallListener);
        }
      });
      setCallBack(jsCallRef,Call_State_cannel,"对方会话取消");

    }

    @Override
    public void onCallingTimeout() {
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          TRTCAudioCallImpl.sharedInstance(mWXSDKInstance.getContext()).removeListener(audioCallListener);
        }
      });
      setCallBack(jsCallRef,Call_State_timeout,"会话超时");

    }

    @Override
    public void onCallEnd() {
      setCallBack(jsCallRef,Call_State_callend,"会话结束");
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          TRTCAudioCallImpl.sharedInstance(mWXSDKInstance.getContext()).removeListener(audioCallListener);
        }
      });

    }

    // Audio availability and volume events are not forwarded.
    @Override
    public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {

    }

    @Override
    public void onUserVoiceVolume(Map<String, Integer> volumeMap) {

    }
  };
  private void setCallBack(JSCallback jsCallback,int code,String message){
    setCallBack(jsCallback,code,message,false);
  }
  /**
   * Builds {code, message}; a reject, for example, sends code -98. invokeAndKeepAlive keeps the
   * callback usable for later events, unlike a single invoke.
   */
  private void setCallBack(JSCallback jsCallback,int code,String message,boolean isSuccess) {

    Log.e("petter", "code=>" + code + " message=>" + message);
    if (jsCallback != null) {
      JSONObject response = new JSONObject();
      response.put("code", code);
      response.put("message", message);
      jsCallback.invokeAndKeepAlive(response);
    } else {
      Log.e("petter", "call back ref is null");
    }
  }

  @Override
  public void onActivityCreate() {
    super.onActivityCreate();
    Log.e("petter","onActivityCreate");
  }

  @Override
  public void onActivityDestroy() {
    super.onActivityDestroy();
    Log.e("petter","onActivityDestroy");
    // Logs out before the listener is cleared, so those logout results still reach JS; after that,
    // state changes no longer come to this module.
    logOut();
    TxVideoConfig.callStateListener=null;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * doCall runs only for startCall's request (code 101), and only when RECORD_AUDIO, asked for
   * first, was granted.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    // grantResults can be empty when the permission dialog is interrupted, and the length check
    // covers that case.
    if(requestCode==101&&grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
      doCall();
    }

  }

  @Override
  public void onStateChange(int code, String message) {

    // Every state change is forwarded first; code 6208 then also runs the full logOut, whose
    // results follow as separate reports.
    setCallBack(jsCallRef,code,message);
    if(code==6208){
      logOut();
    }
  }

  @Override
  public void emitSomeThing(String eventName, JSONObject jsonObject) {
    if(mWXSDKInstance!=null){
      // Unlike setCallBack, this goes out as a named global event and does not need config's
      // callback; with no instance the event is dropped.
      mWXSDKInstance.fireGlobalEventCallback(eventName,jsonObject);
    }
  }
}
