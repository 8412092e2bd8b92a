package com.belderix.johnson.bean;

/**
 * A push message about one device (fastjson): changed properties in items, the online status,
 * or an event value carrying an error code.
 */
public class DeviceStatusNotifyBean {
    private String iotId;
    private DeviceOpreationBean items;
    private DeviceBean.Property status;
    private DeviceErrorBean.EventBody value;

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public DeviceOpreationBean getItems() {
        return items;
    }

    public void setItems(DeviceOpreationBean items) {
        this.items = items;
    }

    public DeviceBean.Property getStatus() {
        return status;
    }

    public void setStatus(DeviceBean.Property status) {
        this.status = status;
    }

    public DeviceErrorBean.EventBody getValue() {
        return value;
    }

    public void setValue(DeviceErrorBean.EventBody value) {
        this.value = value;
    }
}
