/*
 * Holds one product's display name and product key through plain getters and setters with no
 * checks, so either field may be null.
 */
package com.belderix.johnson.bean;

/**
 * One product of the app's product list (fastjson).
 */
public class AddDeviceBean {
    private String name;
    private String productKey;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }
}
