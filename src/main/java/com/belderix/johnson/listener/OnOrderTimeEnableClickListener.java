/*
 * Passes a ScenesBean together with its new enabled state to the handler.
 */
package com.belderix.johnson.listener;

import com.belderix.johnson.bean.ScenesBean;

public interface OnOrderTimeEnableClickListener {
    public void OrderTimeEnableClick(ScenesBean scenesBean, boolean isEnable);
}
