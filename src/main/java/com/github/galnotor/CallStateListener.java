/*
 * Contract through which the call service hands its registered listener numeric state codes with a
 * message, and named events with a JSON payload.
 */
package com.github.galnotor;

import com.alibaba.fastjson.JSONObject;

/**
 * Receives the call service's state changes and events; TxCallModel registers itself in
 * TxVideoConfig.callStateListener from config.
 */
public interface CallStateListener {
    void onStateChange(int code, String message);

    void emitSomeThing(String eventName, JSONObject jsonObject);
}
