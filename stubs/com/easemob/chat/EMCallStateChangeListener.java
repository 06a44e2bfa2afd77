// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): voice call states.
package com.easemob.chat;

public interface EMCallStateChangeListener {
    enum CallState { IDLE, CONNECTING, CONNECTED, ACCEPTED, DISCONNNECTED }

    enum CallError { ERROR_NONE, ERROR_TRANSPORT, ERROR_INAVAILABLE, REJECTED, ERROR_BUSY, ERROR_NORESPONSE }

    void onCallStateChanged(CallState callState, CallError error);
}
