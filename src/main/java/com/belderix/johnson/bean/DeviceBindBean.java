package com.belderix.johnson.bean;

import java.util.List;

/**
 * Accounts bound to a device, all of them (fastjson).
 */
public class DeviceBindBean {
    private List<DeviceBindUserBean> data;

    public List<DeviceBindUserBean> getData() {
        return data;
    }

    public void setData(List<DeviceBindUserBean> data) {
        this.data = data;
    }
}
