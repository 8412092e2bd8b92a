/*
 * Passes seven strings, one per weekday from Monday through Sunday.
 */
package com.belderix.johnson.listener;

public interface OnWeekClickListener {
    void OnWeekClick(String monday,String tuesday,String wednesday,String thursday,String friday,String saturday,String sunday);
}
