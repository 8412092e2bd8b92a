// Stand-in for the IoT app framework's network-configuration page: finds the new unit of the productKey
// (the cloud stand-in lets one join) and returns its productKey and deviceName.
package com.aliyun.iot.aep.component.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;

import standin.Cloud;

public class ConnectConfigActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView text = new TextView(this);
        text.setPadding(48, 96, 48, 48);
        text.setTextSize(18);
        String productKey = getIntent().getStringExtra("productKey");
        text.setText("正在配网，查找设备 " + productKey + " …");
        setContentView(text);
        Cloud.post("/awss/enrollee/discover", Collections.<String, Object>singletonMap("productKey", productKey), null, (answer, failure) -> {
            if (answer == null || answer.getIntValue("code") != 200) {
                text.setText(answer == null ? String.valueOf(failure) : answer.getString("message"));
                return;
            }
            JSONObject found = answer.getJSONObject("data");
            text.setText("已找到设备 " + found.getString("deviceName"));
            setResult(RESULT_OK, new Intent().putExtra("productKey", found.getString("productKey"))
                    .putExtra("deviceName", found.getString("deviceName")));
            finish();
        });
    }
}
