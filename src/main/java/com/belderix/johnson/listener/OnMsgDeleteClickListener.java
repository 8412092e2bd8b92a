/*
 * Passes an item id and its list position to Click.
 */
package com.belderix.johnson.listener;

public interface OnMsgDeleteClickListener {
    void Click(String id,int position);
}
