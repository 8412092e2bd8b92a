package com.belderix.johnson.listener;

/**
 * Passes the id of the alarm to delete and the row's list position.
 */
public interface OnDeleteErrorListener {
    void OnDeleteSureClick(String id,int position);
}
