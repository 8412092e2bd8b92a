package com.belderix.johnson.bean;

import java.util.List;

/**
 * Devices bound by a share QR code (fastjson).
 */
public class IotListBean {
    private List<String> iotIdList;

    public List<String> getIotIdList() {
        return iotIdList;
    }

    public void setIotIdList(List<String> iotIdList) {
        this.iotIdList = iotIdList;
    }
}
