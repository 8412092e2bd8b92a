package com.belderix.johnson.listener;

/**
 * Passes the pk to delete and the row's list position.
 */
public interface OnDeleteErrorListener {
    void OnDeleteSureClick(String pk,int position);
}
