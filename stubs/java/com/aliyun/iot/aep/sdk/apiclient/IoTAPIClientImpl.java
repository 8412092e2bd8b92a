// Stand-in for the IoT API client SDK: the shared client, its settings, auth providers and tracker.
package com.aliyun.iot.aep.sdk.apiclient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Env;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.tracker.Tracker;
import com.aliyun.iot.aep.sdk.credential.IoTCredentialProviderImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IoTAPIClientImpl implements IoTAPIClient {

    public static class InitializeConfig {
        public String host;
        public Env apiEnv;
    }

    private static final IoTAPIClientImpl INSTANCE = new IoTAPIClientImpl();

    private Context context;
    private InitializeConfig config;
    private final Map<String, IoTCredentialProviderImpl> authProviders = new HashMap<>();
    private Tracker tracker;

    public static IoTAPIClientImpl getInstance() {
        return INSTANCE;
    }

    public void init(Context context, InitializeConfig config) {
        this.context = context;
        this.config = config;
    }

    public void registerIoTAuthProvider(String authType, IoTCredentialProviderImpl provider) {
        authProviders.put(authType, provider);
    }

    public void registerTracker(Tracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void send(final IoTRequest request, final IoTCallback callback) {
        if (tracker != null) {
            tracker.onSend(request);
        }
        // No cloud is wired to this stand-in yet: every request fails, reported on the main thread.
        final Exception e = new IOException("cloud not reachable");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (tracker != null) {
                tracker.onFailure(request, e);
            }
            callback.onFailure(request, e);
        });
    }
}
