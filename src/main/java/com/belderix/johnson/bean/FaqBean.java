package com.belderix.johnson.bean;

import java.util.List;

/**
 * The FAQ list (Gson).
 */
public class FaqBean {
    private List<FaqBeanData> data;

    public List<FaqBeanData> getData() {
        return data;
    }
}
