/*
 * Wraps an event whose single nested field is the error code; eventBody is null when the reply
 * omits it, so callers check it before calling getErrorCode.
 */
package com.belderix.johnson.bean;

/**
 * One device event (fastjson); errorCode "0" means no fault.
 */
public class DeviceErrorBean {
    private EventBody eventBody;

    public EventBody getEventBody() {
        return eventBody;
    }

    public void setEventBody(EventBody eventBody) {
        this.eventBody = eventBody;
    }

    public static class EventBody {
        private String errorCode;

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }
    }
}
