package com.belderix.johnson.bean;

import java.util.List;

/**
 * Accounts bound to a device, one page (fastjson).
 */
public class BindDeviceCountResultBean {
    private List<DeviceBindUserBean> data;

    public List<DeviceBindUserBean> getData() {
        return data;
    }

    public void setData(List<DeviceBindUserBean> data) {
        this.data = data;
    }
}
