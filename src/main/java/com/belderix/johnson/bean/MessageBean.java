package com.belderix.johnson.bean;

/**
 * Object message of a reply (Gson), e.g. why an SMS code could not be sent.
 */
public class MessageBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
