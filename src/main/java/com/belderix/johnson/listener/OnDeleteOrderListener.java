/*
 * Passes an order id and its list position to DeleteOrderClock.
 */
package com.belderix.johnson.listener;

public interface OnDeleteOrderListener {
    void DeleteOrderClock(String orderId,int position);//删除定时任务
}
