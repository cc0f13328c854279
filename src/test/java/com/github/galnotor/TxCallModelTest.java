/*
 * Drives TxCallModel's JS methods through WeexHost under Robolectric. The checks cover
 * TxVideoConfig, the services started and stopped, the screens opened, the saved preferences and
 * the codes answered to JavaScript. Each test first runs freshProcess, which zeroes the static
 * config, empties UserManager and logs out, so no state leaks between tests that share one JVM.
 * Codes are read from the JSCallback answers in arrival order, and each screen's text records what
 * it was handed.
 */
package com.github.galnotor;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.tencent.lliteav.CallService;
import com.tencent.lliteav.liveroom.ui.anchor.TCCameraAnchorActivity;
import com.tencent.lliteav.liveroom.ui.audience.TCAudienceActivity;
import com.tencent.lliteav.login.ProfileManager;
import com.tencent.lliteav.meeting.ui.MeetingMainActivity;
import com.tencent.lliteav.trtcaudiocalldemo.ui.TRTCAudioCallActivity;
import com.tencent.lliteav.trtcvideocalldemo.ui.TRTCVideoCallActivity;
import com.tencent.lliteav.trtcvoiceroom.VoiceRoomMainActivity;
import com.tencent.lliteav.trtcvoiceroom.model.VoiceRoomConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TxCallModelTest {
    /**
     * fastjson accepts the single quotes; appid is the only numeric value, and the others are
     * strings.
     */
    private static final String SIGN_IN = "config {'userId':'user42','userSig':'sig42','nickName':'Alice',"
            + "'appid':1400000001,'baseUrl':'http://127.0.0.1/','api':'user/info'}";
    /** Stores the callback only, as nothing is signed in without a userSig. */
    private static final String NO_SIGN_IN = "config {}";
    /**
     * The tests fill %s with audio, VIDEO and video, so the call type is matched without regard to
     * case.
     */
    private static final String CALL_BOB = "startCall {'targetInfo':{'userId':'bob','nickName':'Bob'},'callType':'%s'}";
    /**
     * The four answers logOut gives, in order, one per service it signs out of and ending with 0;
     * tests compare whole lists, so order matters.
     */
    private static final List<Integer> LOGGED_OUT = Arrays.asList(-87, -86, -85, 0);
    private WeexHost host;
    private Application app;

    @Before
    public void freshProcess() throws Exception {
        // Each public static field gets its type's JVM default, as in a process that has just
        // started; a static field of another primitive type, such as long, would be handed null,
        // and set would throw.
        for (Field field : TxVideoConfig.class.getFields()) {
            Class<?> type = field.getType();
            field.set(null, type == int.class ? (Object) 0 : type == boolean.class ? (Object) false : null);
        }
        // UserManager is a singleton, so users added by an earlier test would otherwise still be
        // found.
        UserManager.getInstance().removeAllUser();
        host = new WeexHost();
        app = host.page.getApplication();
        // This signs out whatever an earlier test left signed in; it may also record a service
        // stop, which the next step takes off the queue so the logOut test sees only its own stop.
        host.module.logOut();
        shadowOf(app).getNextStoppedService();
    }

    /**
     * getIntValue reads a missing code as 0, so an answer without a code still adds an entry.
     */
    private List<Integer> codes() {
        List<Integer> codes = new ArrayList<>();
        for (JSONObject response : host.responses) {
            codes.add(response.getIntValue("code"));
        }
        return codes;
    }

    /** What the latest voice room screen was handed. */
    private VoiceRoomConfig voiceRoomConfig() {
        // This throws NullPointerException if no voice room screen has opened, because screen then
        // returns null.
        return (VoiceRoomConfig) host.screen(VoiceRoomMainActivity.class).getIntent().getSerializableExtra("data");
    }

    @Test
    public void configSignsInSavesAndAsksForCameraAndMicrophone() throws Exception {
        host.call(SIGN_IN);

        assertTrue(ProfileManager.getInstance().isLogin());
        assertEquals("user42", TxVideoConfig.currentUserId);
        assertEquals("sig42", TxVideoConfig.userSig);
        assertEquals(1400000001, TxVideoConfig.SDKAPPID);
        // The module itself becomes the call-state listener, so the service states it receives
        // turn into answers to the callback that config kept.
        assertSame(host.module, TxVideoConfig.callStateListener);
        assertEquals(CallService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        SharedPreferences saved = app.getSharedPreferences("TxVideoConfig", Context.MODE_PRIVATE);
        assertEquals("sig42", saved.getString("userSig", null));
        assertEquals(1400000001, saved.getInt("SDKAPPID", 0));
        assertEquals("http://127.0.0.1/", saved.getString("baseUrl", null));
        // RoomManager's first log line shows that the app id reached the room layer during config.
        assertEquals("initSdkAppId 1400000001", ShadowLog.getLogsForTag("RoomManager").get(0).msg);
        PermissionsRequest asked = shadowOf(host.page).getLastRequestedPermission();
        // Request code 0 is config's own permission request; startCall uses 101, which lets the
        // module tell the two answers apart.
        assertEquals(0, asked.requestCode);
        assertArrayEquals(new String[]{CAMERA, RECORD_AUDIO}, asked.requestedPermissions);
        // WeexHost granted the request, and neither the sign-in nor that answer produced a
        // response.
        assertTrue(host.responses.isEmpty());
    }

    @Test
    public void configWithoutUserSigSignsNothingInAndASecondConfigOnlyRebinds() throws Exception {
        // An empty userSig counts as absent: there is no sign-in, the app id is not stored and no
        // service starts.
        host.call("config {'userId':'user42','userSig':'','appid':7}");
        assertFalse(ProfileManager.getInstance().isLogin());
        assertEquals(0, TxVideoConfig.SDKAPPID);
        assertNull(shadowOf(app).getNextStartedService());

        host.call(SIGN_IN);
        // The sign-in's service start is taken off the queue, so the final assertion sees only
        // what page2 started.
        shadowOf(app).getNextStartedService();
        WeexHost page2 = new WeexHost();
        // This second page models another Weex page in the same process; its config takes over the
        // listener but leaves the first sign-in, the app id and the service as they were.
        page2.call("config {'userId':'other','userSig':'sig7','appid':7}");
        assertSame(page2.module, TxVideoConfig.callStateListener);
        assertEquals(1400000001, TxVideoConfig.SDKAPPID);
        assertEquals("user42", ProfileManager.getInstance().getUserModel().userId);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void startCallOpensTheAudioOrVideoCallScreenForTheTarget() throws Exception {
        host.call(SIGN_IN);
        host.call(String.format(CALL_BOB, "audio"));
        // Only this fragment of the screen text is matched, so the rest of the extra's format does
        // not matter here.
        assertTrue(WeexHost.shown(host.screen(TRTCAudioCallActivity.class)).contains("Bob(bob"));
        // Upper-case VIDEO still selects the video call screen.
        host.call(String.format(CALL_BOB, "VIDEO"));
        assertTrue(WeexHost.shown(host.screen(TRTCVideoCallActivity.class)).contains("Bob(bob"));
    }

    @Test
    public void startCallNeedsASignInAndWaitsForTheMicrophone() throws Exception {
        host.call(NO_SIGN_IN);
        // Without a sign-in, startCall answers -100 and opens nothing.
        host.call(String.format(CALL_BOB, "audio"));
        assertEquals(Arrays.asList(-100), codes());

        host.call(SIGN_IN);
        // Even with ProfileManager signed in, IM state 2 makes startCall refuse with -100.
        TxVideoConfig.IMloginState = 2;
        host.call(String.format(CALL_BOB, "audio"));
        assertEquals(Arrays.asList(-100, -100), codes());
        assertNull(host.screen(TRTCAudioCallActivity.class));

        TxVideoConfig.IMloginState = 0;
        // With the microphone denied, startCall asks for it with code 101 instead of opening the
        // screen; WeexHost then grants it, and that answer opens the call screen.
        shadowOf(app).denyPermissions(RECORD_AUDIO);
        host.call(String.format(CALL_BOB, "audio"));
        assertEquals(101, shadowOf(host.page).getLastRequestedPermission().requestCode);
        assertTrue(WeexHost.shown(host.screen(TRTCAudioCallActivity.class)).contains("Bob(bob"));

        // A later refusal, or the answer to config's own request (code 0), opens nothing again.
        host.module.onRequestPermissionsResult(101, new String[]{RECORD_AUDIO, CAMERA}, new int[]{-1, -1});
        host.module.onRequestPermissionsResult(0, new String[]{CAMERA, RECORD_AUDIO}, new int[2]);
        // settle has already taken the earlier opening, so anything found here was opened by one
        // of these two answers.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void startMeetingOpensTheVoiceRoomOrTheVideoMeeting() throws Exception {
        host.call(SIGN_IN);
        // The audio type with role anchor opens the voice room, and the userList entries are
        // stored in UserManager by id.
        host.call("startMeeting {'type':'audio','roomId':'1234','role':'anchor','roomName':'Tea talk',"
                + "'userList':[{'id':'bob','name':'Bob','avatar':'b.png'}]}");
        VoiceRoomConfig config = voiceRoomConfig();
        // The string roomId '1234' is passed on as the number 1234.
        assertEquals(1234, config.roomId);
        assertEquals("user42", config.userId);
        assertEquals(1400000001, config.sdkAppId);
        assertEquals("sig42", config.userSig);
        // Role anchor becomes 20 here, and audience below becomes 21.
        assertEquals(20, config.role);
        assertEquals("Tea talk", config.roomName);
        assertEquals("Bob", UserManager.getInstance().findUserById("bob").userName);

        host.call("startMeeting {'type':'video','roomId':'5678','role':'audience','defaultOpenVideo':true}");
        Activity meeting = host.screen(MeetingMainActivity.class);
        assertEquals(5678, meeting.getIntent().getIntExtra("room_id", 0));
        assertEquals(21, meeting.getIntent().getIntExtra("role", 0));
        // user_name comes from the nickName given at config, not from the meeting call.
        assertEquals("Alice", meeting.getIntent().getStringExtra("user_name"));
        assertTrue(meeting.getIntent().getBooleanExtra("open_camera", false));
        // Only defaultOpenVideo was sent, so the microphone starts off.
        assertFalse(meeting.getIntent().getBooleanExtra("open_audio", true));
    }

    @Test
    public void startMeetingWantsANumericRoomAndDefaultsToAnAudioRoomAsAnchor() throws Exception {
        host.call(SIGN_IN);
        // A roomId that is not a number answers -99 and opens no room.
        host.call("startMeeting {'type':'audio','roomId':'tea'}");
        assertEquals(Arrays.asList(-99), codes());
        assertNull(host.screen(VoiceRoomMainActivity.class));

        // With neither type nor role given, startMeeting falls back to the voice room as anchor,
        // role 20.
        host.call("startMeeting {'roomId':'5'}");
        VoiceRoomConfig config = voiceRoomConfig();
        assertEquals(5, config.roomId);
        assertEquals(20, config.role);
    }

    @Test
    public void startLiveRoomOpensTheAnchorScreenUnlessTheRoomIsMissing() throws Exception {
        host.call(NO_SIGN_IN);
        // startLiveRoom needs no sign-in, but it does need roomID, spelled with a capital D unlike
        // startMeeting's roomId; without it the answer is -99.
        host.call("startLiveRoom {'title':'Evening show'}");
        assertEquals(Arrays.asList(-99), codes());
        assertNull(host.screen(TCCameraAnchorActivity.class));

        host.call("startLiveRoom {'roomID':'9001','title':'Evening show'}");
        assertEquals("9001", TxVideoConfig.live_room_id);
        assertEquals("Evening show", TxVideoConfig.live_room_title);
        assertTrue(TxVideoConfig.live_start_right_now);
        // The anchor screen's text shows that it received the room id, the title and the start
        // flag.
        assertTrue(WeexHost.shown(host.screen(TCCameraAnchorActivity.class)).contains("room 9001 Evening show started"));
    }

    @Test
    public void enterLiveRoomOpensTheAudienceScreenWithTheAnchorsAvatar() throws Exception {
        // No config comes first: entering a room as audience needs no sign-in.
        host.call("enterLiveRoom {'roomName':'Show','roomId':'9001','anchorId':'anchor7','anchorName':'Carol','coverUrl':'c.png'}");
        Activity audience = host.screen(TCAudienceActivity.class);
        assertEquals("Show", audience.getIntent().getStringExtra("room_title"));
        // The room id goes out as the int extra group_id.
        assertEquals(9001, audience.getIntent().getIntExtra("group_id", 0));
        assertEquals("anchor7", audience.getIntent().getStringExtra("pusher_id"));
        assertEquals("Carol", audience.getIntent().getStringExtra("pusher_name"));
        assertEquals("c.png", audience.getIntent().getStringExtra("cover_pic"));
        // The avatar is not taken from the call; getAvatarUrl derives it from anchorId.
        assertEquals(host.module.getAvatarUrl("anchor7"), audience.getIntent().getStringExtra("pusher_avatar"));
    }

    @Test
    public void enterLiveRoomWantsARoomAndAnAnchor() throws Exception {
        host.call(NO_SIGN_IN);
        // A missing roomId and a missing anchorId both answer -99, and only the message tells them
        // apart; the second message says the anchor id may not be empty.
        host.call("enterLiveRoom {'anchorId':'anchor7'}");
        host.call("enterLiveRoom {'roomId':'9001'}");
        assertEquals(Arrays.asList(-99, -99), codes());
        assertEquals("主播id不能为空", host.responses.get(1).getString("message"));
        assertNull(host.screen(TCAudienceActivity.class));
    }

    @Test
    public void theOpenLiveScreenShowsTheProductCard() throws Exception {
        // The live screen opens while goodInfo is still null, so the card can only reach it
        // through customGoodController.
        host.call("startLiveRoom {'roomID':'9001'}");
        host.call("setLiveCustomGoodInfo {'id':'g1','title':'Tea set','buttonTitle':'Buy','imgUrl':'t.png','content':'Six cups','show':true}");
        assertEquals("Tea set", TxVideoConfig.goodInfo.title);
        assertTrue(WeexHost.shown(host.screen(TCCameraAnchorActivity.class)).contains("good shown g1 Tea set Six cups [Buy] t.png"));
    }

    @Test
    public void danmakuReachesTheOpenLiveScreenWithDefaults() throws Exception {
        host.call("enterLiveRoom {'roomId':'9001','anchorId':'anchor7'}");
        host.call("sendDanmaku {'avatar':'a.png','nickName':'Bob','content':'Hello'}");
        // An empty danmaku gets a default nickname ("unknown user"), default content ("no
        // message") and a default avatar address.
        host.call("sendDanmaku {}");
        String shown = WeexHost.shown(host.screen(TCAudienceActivity.class));
        assertTrue(shown.contains("danmaku Bob: Hello a.png"));
        assertTrue(shown.contains("danmaku 未知用户: 无消息 https://imgcache.qq.com/qcloud/public/static//avatar"));
    }

    @Test
    public void closeCallHangsUpBothCallsAndClosesTheRoom() throws Exception {
        host.call(SIGN_IN);
        host.call(String.format(CALL_BOB, "audio"));
        host.call(String.format(CALL_BOB, "video"));
        host.call("startMeeting {'roomId':'5'}");
        // closeCall answers -93 once for each open call and closes the room through
        // meetingController; the screen's destroy then clears that field.
        host.call("closeCall");
        assertEquals(Arrays.asList(-93, -93), codes());
        assertTrue(host.screen(VoiceRoomMainActivity.class).isDestroyed());
        assertNull(TxVideoConfig.meetingController);
    }

    @Test
    public void logOutReportsEachServiceAndStopsTheCallService() throws Exception {
        host.call(SIGN_IN);
        // logOut takes no callback, so its four answers arrive through the one that config kept.
        host.call("logOut");
        assertEquals(LOGGED_OUT, codes());
        assertFalse(ProfileManager.getInstance().isLogin());
        assertEquals(CallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void muteReachesTheOpenMeeting() throws Exception {
        host.call(SIGN_IN);
        host.call("startMeeting {'type':'video','roomId':'5678'}");
        // Each mute call reaches the meeting screen in order; endsWith skips the opening line that
        // lists the extras.
        host.call("muteLocalMic true");
        host.call("muteLocalVideo true");
        host.call("muteVideo false");
        host.call("muteMic true");
        assertTrue(WeexHost.shown(host.screen(MeetingMainActivity.class))
                .endsWith("muteLocalMic true\nmuteLocalVideo true\nmuteVideo false\nmuteMic true\n"));
    }

    @Test
    public void finishLiveClosesTheOpenLiveScreen() throws Exception {
        host.call("startLiveRoom {'roomID':'9001'}");
        // finishLive closes the anchor screen, and its destroy clears both live listener fields,
        // which the null checks confirm.
        host.call("finishLive");
        assertTrue(host.screen(TCCameraAnchorActivity.class).isDestroyed());
        assertNull(TxVideoConfig.danmakuListener);
        assertNull(TxVideoConfig.customGoodController);
    }

    @Test
    public void callEventsReachJavaScriptAsTheirCodes() throws Exception {
        // A stored callback is all these events need; the listeners are fields of the module that
        // exist before any call.
        host.call(NO_SIGN_IN);
        TxCallModel module = host.module;
        module.videoCallListener.onError(-1301, "camera busy");
        module.videoCallListener.onInvited("bob", Arrays.asList("user42"), false, 2);
        module.videoCallListener.onGroupCallInviteeListUpdate(Arrays.asList("bob"));
        module.videoCallListener.onUserEnter("bob");
        module.videoCallListener.onUserLeave("bob");
        module.audioCallListener.onReject("bob");
        module.audioCallListener.onNoResp("bob");
        module.audioCallListener.onLineBusy("bob");
        module.audioCallListener.onCallingCancel();
        module.audioCallListener.onCallingTimeout();
        module.audioCallListener.onCallEnd();
        // Each event maps to one code: onError passes its own code through, and the rest get fixed
        // codes from -93 to -104, for example onInvited -103, onNoResp -96 and onCallEnd -93.
        assertEquals(Arrays.asList(-1301, -103, -104, -101, -102, -98, -96, -95, -97, -94, -93), codes());
    }

    @Test
    public void terminalCallEventsRemoveTheListenerButAnAudioErrorDoesNot() throws Exception {
        host.call(SIGN_IN);
        host.call(String.format(CALL_BOB, "audio"));
        host.call(String.format(CALL_BOB, "video"));
        // An audio error is reported as -1 but leaves the audio call in place, so closeCall still
        // ends it with -93.
        host.module.audioCallListener.onError(-1, "glitch");
        // onNoResp ends the video call, so closeCall sends no -93 for it.
        host.module.videoCallListener.onNoResp("bob");
        // settle runs the work these events posted to the main thread before closeCall checks
        // which calls remain.
        host.settle();
        host.call("closeCall");
        assertEquals(Arrays.asList(-1, -96, -93), codes());

        host.call(String.format(CALL_BOB, "video"));
        // A video error also ends the video call, so the closeCall after it answers nothing.
        host.module.videoCallListener.onError(-1, "glitch");
        host.settle();
        host.call("closeCall");
        assertEquals(Arrays.asList(-1, -96, -93, -1), codes());
    }

    @Test
    public void serviceStatesReachJavaScriptAnd6208LogsOut() throws Exception {
        host.call(SIGN_IN);
        // State codes reach JavaScript unchanged, and 6014 changes nothing else.
        TxVideoConfig.callStateListener.onStateChange(6014, "offline");
        // Named events go to the page as Weex global events, which this WXSDKInstance logs.
        TxVideoConfig.callStateListener.emitSomeThing("onCallInvited", JSONObject.parseObject("{'from':'bob'}"));
        assertEquals("globalEvent onCallInvited {\"from\":\"bob\"}", ShadowLog.getLogsForTag("WXSDKInstance").get(0).msg);
        assertTrue(ProfileManager.getInstance().isLogin());

        // 6208 is reported and then triggers a full logOut, so the four logout codes follow it.
        TxVideoConfig.callStateListener.onStateChange(6208, "kicked out");
        assertEquals(Arrays.asList(6014, 6208, -87, -86, -85, 0), codes());
        assertFalse(ProfileManager.getInstance().isLogin());
    }

    @Test
    public void closingThePageLogsOutAndDetaches() throws Exception {
        host.call(SIGN_IN);
        // Closing the page logs out and removes the module as call-state listener.
        host.module.onActivityDestroy();
        assertEquals(LOGGED_OUT, codes());
        assertFalse(ProfileManager.getInstance().isLogin());
        assertNull(TxVideoConfig.callStateListener);
    }

    @Test
    public void defaultAvatarComesFromTheIdsLastByte() {
        // Only the id's last byte decides the number in the address; an empty id has no last byte
        // and yields null.
        assertEquals("https://imgcache.qq.com/qcloud/public/static//avatar0_100.20191230.png", host.module.getAvatarUrl("user42"));
        assertNull(host.module.getAvatarUrl(""));
    }
}
