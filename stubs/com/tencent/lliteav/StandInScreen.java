// Not Tencent's code: the base of the stand-ins in stubs/ for the TRTC call, room and live screens
// (a device and a cloud service, not served here). A screen shows and logs what it was handed.
// While open, a room screen serves as TxVideoConfig.meetingController, and a live screen also as
// customGoodController and danmakuListener; each lets go when destroyed.
package com.tencent.lliteav;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.github.galnotor.CustomGoodController;
import com.github.galnotor.DanmakuListener;
import com.github.galnotor.GoodInfo;
import com.github.galnotor.MeetingController;
import com.github.galnotor.TxVideoConfig;

/**
 * Writes every intent extra as key=value on one text line at creation, then takes the
 * TxVideoConfig slots its flags name, and a live screen shows any pending goodInfo. onDestroy
 * clears a slot only while it still holds this screen, so a newer screen's registration survives.
 * close also finishes the activity.
 */
public class StandInScreen extends Activity implements MeetingController, CustomGoodController, DanmakuListener {
    private final boolean room, live;
    private TextView text;

    protected StandInScreen(boolean room, boolean live) {
        this.room = room;
        this.live = live;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        text = new TextView(this);
        setContentView(text);
        StringBuilder handed = new StringBuilder("opened");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                handed.append(' ').append(key).append('=').append(extras.get(key));
            }
        }
        show(handed.toString());
        if (room) {
            TxVideoConfig.meetingController = this;
        }
        if (live) {
            TxVideoConfig.customGoodController = this;
            TxVideoConfig.danmakuListener = this;
            if (TxVideoConfig.goodInfo != null) {
                setCustomInfo(TxVideoConfig.goodInfo, TxVideoConfig.goodInfo.show);
            }
        }
    }

    protected void show(String line) {
        Log.i(getClass().getSimpleName(), line);
        text.append(line + "\n");
    }

    @Override
    protected void onDestroy() {
        if (TxVideoConfig.meetingController == this) {
            TxVideoConfig.meetingController = null;
        }
        if (TxVideoConfig.customGoodController == this) {
            TxVideoConfig.customGoodController = null;
        }
        if (TxVideoConfig.danmakuListener == this) {
            TxVideoConfig.danmakuListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void close() {
        show("close");
        finish();
    }

    @Override
    public void muteLocalMic(boolean mute) {
        show("muteLocalMic " + mute);
    }

    @Override
    public void muteLocalVideo(boolean mute) {
        show("muteLocalVideo " + mute);
    }

    @Override
    public void muteVideo(boolean mute) {
        show("muteVideo " + mute);
    }

    @Override
    public void muteMic(boolean mute) {
        show("muteMic " + mute);
    }

    @Override
    public void setCustomInfo(GoodInfo goodInfo, boolean show) {
        show("good " + (show ? "shown " : "hidden ") + goodInfo.id + " " + goodInfo.title + " "
                + goodInfo.content + " [" + goodInfo.btnTitle + "] " + goodInfo.img);
    }

    @Override
    public void onCommingDanmaku(String avatar, String nickName, String content) {
        show("danmaku " + nickName + ": " + content + " " + avatar);
    }
}
