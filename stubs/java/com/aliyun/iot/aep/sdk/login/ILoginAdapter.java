// Stand-in for the IoT login SDK: the adapter that holds the account session.
package com.aliyun.iot.aep.sdk.login;

public interface ILoginAdapter {
    void logout(ILogoutCallback callback);
}
