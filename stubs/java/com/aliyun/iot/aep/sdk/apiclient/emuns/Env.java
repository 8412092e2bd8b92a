// Stand-in for the IoT API client SDK: the API environment.
package com.aliyun.iot.aep.sdk.apiclient.emuns;

public enum Env {
    RELEASE
}
