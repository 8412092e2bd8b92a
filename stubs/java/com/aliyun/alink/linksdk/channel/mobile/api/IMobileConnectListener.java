// Stand-in for the IoT mobile push channel: told of each change of the connection state.
package com.aliyun.alink.linksdk.channel.mobile.api;

public interface IMobileConnectListener {
    void onConnectStateChange(MobileConnectState state);
}
