/*
 * Single no-argument OnClick callback that carries no data about the click.
 */
package com.belderix.johnson.listener;

//定时删除接口
public interface OnCloseDeleteClickListener {
    void OnClick();
}
