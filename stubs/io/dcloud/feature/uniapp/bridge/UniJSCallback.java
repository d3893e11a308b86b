/*
 * Stand-in for the uni-app runtime's JS callback (no registry serves the runtime). The host hands
 * one in for each callback parameter of a @UniJSMethod.
 */
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    /** Delivers data to JS; the runtime then releases the callback. */
    void invoke(Object data);

    /** Delivers data to JS and keeps the callback for later calls. */
    void invokeAndKeepAlive(Object data);
}
