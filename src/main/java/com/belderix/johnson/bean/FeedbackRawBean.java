package com.belderix.johnson.bean;

/**
 * Request body (Gson): {"content": ...}, the feedback text.
 */
public class FeedbackRawBean {
    private String content;

    public FeedbackRawBean(String content) {
        this.content = content;
    }
}
