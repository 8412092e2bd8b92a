package com.belderix.johnson.bean;

import java.util.List;

/**
 * Devices bound to the account (fastjson).
 */
public class UserBindDevice {
    private List<DeviceBean> data;

    public List<DeviceBean> getData() {
        return data;
    }

    public void setData(List<DeviceBean> data) {
        this.data = data;
    }
}
