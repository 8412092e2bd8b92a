package com.belderix.johnson.bean;

/**
 * Envelope of every backend reply, filled by JohGson's deserializer: a string message goes to
 * messageStr, an object message is parsed into T.
 */
public class CommResult<T> {
    private int code;
    private String status;
    private String messageStr;
    private T message;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessageStr() {
        return messageStr;
    }

    public void setMessageStr(String messageStr) {
        this.messageStr = messageStr;
    }

    public T getMessage() {
        return message;
    }

    public void setMessage(T message) {
        this.message = message;
    }

    public void setData(String data) {
        this.data = data;
    }
}
