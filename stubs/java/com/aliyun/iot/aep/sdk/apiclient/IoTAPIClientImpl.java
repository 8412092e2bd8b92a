// Stand-in for the IoT API client SDK: the shared client, its settings, auth providers and tracker.
package com.aliyun.iot.aep.sdk.apiclient;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Env;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.tracker.Tracker;
import com.aliyun.iot.aep.sdk.credential.IoTCredentialProviderImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import standin.Cloud;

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

    /**
     * The provider is never asked for a credential, only looked up by auth type; the SDK gets the
     * token through it.
     */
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
        // Requests of a registered auth type carry the signed-in session's token.
        String token = authProviders.containsKey(request.getAuthType()) ? Cloud.iotToken : null;
        Cloud.post(request.getPath(), request.getParams(), token, (answer, failure) -> {
            if (answer == null) {
                Exception e = failure != null ? failure : new IOException("no answer from the cloud");
                if (tracker != null) {
                    tracker.onFailure(request, e);
                }
                callback.onFailure(request, e);
                return;
            }
            IoTResponse response = new Response(answer);
            if (tracker != null) {
                tracker.onResponse(request, response);
            }
            callback.onResponse(request, response);
        });
    }

    /** The cloud's answer: code, data (its toString is the JSON text, or the bare string), message, id. */
    private static class Response implements IoTResponse {
        private final JSONObject answer;

        Response(JSONObject answer) {
            this.answer = answer;
        }

        @Override
        public int getCode() {
            return answer.getIntValue("code");
        }

        @Override
        public Object getData() {
            return answer.get("data");
        }

        @Override
        public String getMessage() {
            return answer.getString("message");
        }

        @Override
        public String getLocalizedMsg() {
            return answer.getString("localizedMsg");
        }

        @Override
        public String getId() {
            return answer.getString("id");
        }
    }
}
