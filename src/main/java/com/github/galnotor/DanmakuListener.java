/*
 * A single callback that delivers one danmaku's sender avatar, nickname and text to the open live
 * screen.
 */
package com.github.galnotor;

/**
 * An open live screen that shows incoming danmaku.
 */
public interface DanmakuListener {
    void onCommingDanmaku(String avatar, String nickName, String content);
}
