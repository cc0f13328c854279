/*
 * Implemented by the screen stored in TxVideoConfig.meetingController; the JS methods of the same
 * names forward their flag to it, and close finishes the screen.
 */
package com.github.galnotor;

/**
 * The open meeting, voice room or live screen, closed and muted from JS.
 */
public interface MeetingController {
    void close();

    void muteLocalMic(boolean mute);

    void muteLocalVideo(boolean mute);

    void muteVideo(boolean mute);

    void muteMic(boolean mute);
}
