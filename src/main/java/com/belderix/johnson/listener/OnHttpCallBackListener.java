/*
 * Reports a typed result, a plain success string, or a failure message.
 */
package com.belderix.johnson.listener;

public interface OnHttpCallBackListener<T> {
     void onSuccessful(T t);
     void onSuccessStr(String msg);
     void onFaild(String error);
}
