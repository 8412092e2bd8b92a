// Part of the SDK stand-ins: how they reach the cloud stand-in server (the platform's side of the SDKs),
// and the signed-in platform session they share.
package standin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Cloud {

    /** The stand-ins' own setting: where the platform is; -Dcloud.url changes it. */
    public static final String URL = System.getProperty("cloud.url", "http://127.0.0.1:18765/");

    /** The platform session of the signed-in account, or null. */
    public static volatile String iotToken;
    public static volatile String identityId;

    public interface Answer {
        void done(JSONObject answer, Exception failure);
    }

    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cloud-client");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Cloud() {
    }

    /** POSTs the params as JSON to URL + "iot" + path, with the session's token if given; the answer comes on the main thread. */
    public static void post(String path, Map<String, Object> params, String token, Answer answer) {
        IO.execute(() -> {
            JSONObject result = null;
            Exception failure = null;
            try {
                result = call(path, params, token);
            } catch (Exception e) {
                failure = e;
            }
            final JSONObject done = result;
            final Exception error = failure;
            MAIN.post(() -> answer.done(done, error));
        });
    }

    /** The same request, answered on the calling thread. */
    public static JSONObject call(String path, Map<String, Object> params, String token) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(URL + "iot" + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setConnectTimeout(5000);
        http.setReadTimeout(15000);
        http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (token != null) {
            http.setRequestProperty("X-IoT-Token", token);
        }
        try (OutputStream out = http.getOutputStream()) {
            out.write(JSON.toJSONString(params).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return JSON.parseObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
        }
    }
}
