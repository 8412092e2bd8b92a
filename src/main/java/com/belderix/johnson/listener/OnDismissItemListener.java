/*
 * Single no-argument Close callback; implementers decide what closing means.
 */
package com.belderix.johnson.listener;

public interface OnDismissItemListener {
    void Close();
}
