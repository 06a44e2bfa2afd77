// Plain stand-in for the chat SDK's voice call device (audio is a device, no sound here): a call moves through
// its states on the main looper: CONNECTING, then CONNECTED and ACCEPTED when the callee has an account, or
// DISCONNNECTED with ERROR_INAVAILABLE when not; endCall disconnects with ERROR_NONE.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.chat.EMCallStateChangeListener.CallError;
import com.easemob.chat.EMCallStateChangeListener.CallState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class VoiceCallDevice {
    final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<EMCallStateChangeListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean inCall;

    synchronized void call(boolean calleeExists) {
        inCall = calleeExists;
        post(CallState.CONNECTING, CallError.ERROR_NONE);
        if (calleeExists) {
            post(CallState.CONNECTED, CallError.ERROR_NONE);
            post(CallState.ACCEPTED, CallError.ERROR_NONE);
        } else {
            post(CallState.DISCONNNECTED, CallError.ERROR_INAVAILABLE);
        }
    }

    synchronized void end() {
        if (inCall) {
            inCall = false;
            post(CallState.DISCONNNECTED, CallError.ERROR_NONE);
        }
    }

    private void post(final CallState state, final CallError error) {
        handler.post(new Runnable() {
            public void run() {
                for (EMCallStateChangeListener listener : listeners) {
                    listener.onCallStateChanged(state, error);
                }
            }
        });
    }
}
