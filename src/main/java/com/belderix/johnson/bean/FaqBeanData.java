/*
 * One FAQ item's id, title and body as read-only strings, each null when the reply omits it.
 */
package com.belderix.johnson.bean;

/**
 * One FAQ entry (Gson).
 */
public class FaqBeanData {
    private String id;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
