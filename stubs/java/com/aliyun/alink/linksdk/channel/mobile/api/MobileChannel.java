// Stand-in for the IoT mobile push channel: connection, account binding and downstream listeners.
package com.aliyun.alink.linksdk.channel.mobile.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.channel.core.base.AError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import standin.Cloud;

public class MobileChannel {
    private static final MobileChannel INSTANCE = new MobileChannel();

    private final List<IMobileConnectListener> connectListeners = new ArrayList<>();
    private final List<IMobileDownstreamListener> downstreamListeners = new ArrayList<>();
    private MobileConnectState state = MobileConnectState.DISCONNECTED;
    private MobileConnectConfig config;
    /** The channel's key at the cloud while an account is bound, else null. */
    private volatile String channelKey;
    private Thread poller;

    public static MobileChannel getInstance() {
        return INSTANCE;
    }

    public void startConnect(Context context, MobileConnectConfig config, IMobileConnectListener listener) {
        this.config = config;
        registerConnectListener(false, listener);
        setState(MobileConnectState.CONNECTING);
        // Only the appkey is sent. The context, auth code and auth server in the config go unused
        // in this stub, though the real channel uses them to authenticate the connection.
        Cloud.post("/channel/connect", Collections.<String, Object>singletonMap("appkey", config.appkey), null, (answer, failure) ->
                setState(answer != null && answer.getIntValue("code") == 200 ? MobileConnectState.CONNECTED : MobileConnectState.CONNECTFAIL));
    }

    /** With tellState, the listener is also told the current state at once. */
    public void registerConnectListener(boolean tellState, final IMobileConnectListener listener) {
        if (!connectListeners.contains(listener)) {
            connectListeners.add(listener);
        }
        if (tellState) {
            final MobileConnectState now = state;
            post(() -> listener.onConnectStateChange(now));
        }
    }

    public void unRegisterConnectListener(IMobileConnectListener listener) {
        connectListeners.remove(listener);
    }

    public void bindAccount(String iotToken, final IMobileRequestListener listener) {
        if (state != MobileConnectState.CONNECTED) {
            post(() -> listener.onFailure(new AError("channel not connected")));
            return;
        }
        Cloud.post("/channel/bind", new HashMap<>(), iotToken, (answer, failure) -> {
            if (answer != null && answer.getIntValue("code") == 200) {
                channelKey = answer.getString("data");
                if (poller == null || !poller.isAlive()) {
                    poller = new Thread(this::poll, "mobile-channel");
                    poller.setDaemon(true);
                    poller.start();
                }
                listener.onSuccess(channelKey);
            } else {
                listener.onFailure(new AError(answer == null ? String.valueOf(failure) : answer.getString("message")));
            }
        });
    }

    /** A listener registered twice is kept once; the flag is not used by this stand-in. */
    public void registerDownstreamListener(boolean sticky, IMobileDownstreamListener listener) {
        if (!downstreamListeners.contains(listener)) {
            downstreamListeners.add(listener);
        }
    }

    public void unRegisterDownstreamListener(IMobileDownstreamListener listener) {
        downstreamListeners.remove(listener);
    }

    /** While an account is bound: asks the cloud for its messages (each poll waits up to a second) and hands them to the listeners on the main thread. */
    private void poll() {
        while (channelKey != null) {
            try {
                JSONObject answer = Cloud.call("/channel/poll", Collections.<String, Object>singletonMap("key", channelKey), null);
                if (answer.getIntValue("code") != 200) {
                    channelKey = null;
                    return;
                }
                for (Object item : answer.getJSONArray("data")) {
                    final JSONObject message = (JSONObject) item;
                    post(() -> {
                        for (IMobileDownstreamListener l : new ArrayList<>(downstreamListeners)) {
                            if (l.shouldHandle(message.getString("topic"))) {
                                l.onCommand(message.getString("topic"), message.getString("data"));
                            }
                        }
                    });
                }
            } catch (Exception e) {
                channelKey = null;
            }
        }
    }

    private void setState(final MobileConnectState newState) {
        state = newState;
        for (final IMobileConnectListener l : new ArrayList<>(connectListeners)) {
            post(() -> l.onConnectStateChange(newState));
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
