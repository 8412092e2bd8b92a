// Stand-in for the IoT channel core: an error of a channel request.
package com.aliyun.alink.linksdk.channel.core.base;

public class AError {
    private final String msg;

    public AError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
