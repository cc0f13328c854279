// Stand-in for the Weex SDK's JSCallback (the Weex host is not served here): a JavaScript
// function handed to a module method.
package com.taobao.weex.bridge;

/**
 * Weex's invoke is absent.
 */
public interface JSCallback {
    /** Answers JavaScript and keeps the callback usable for later answers. */
    void invokeAndKeepAlive(Object data);
}
