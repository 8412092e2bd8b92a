/*
 * Hands the clicked DeviceBean itself, not an id, to OnItemClick.
 */
package com.belderix.johnson.listener;

import com.belderix.johnson.bean.DeviceBean;

public interface RecyclerOnItemClickListener {
    void OnItemClick(DeviceBean deviceBean);
}
