package com.belderix.johnson.bean;

import java.util.List;

/**
 * One page of a device's timers (fastjson).
 */
public class OrderTimeBean {
    private List<ScenesBean> scenes;

    public List<ScenesBean> getScenes() {
        return scenes;
    }

    public void setScenes(List<ScenesBean> scenes) {
        this.scenes = scenes;
    }
}
