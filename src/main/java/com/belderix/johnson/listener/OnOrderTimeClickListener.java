/*
 * Passes an id and its list position to DeleteClick.
 */
package com.belderix.johnson.listener;

public interface OnOrderTimeClickListener {
    void DeleteClick(String id,int position);
}
