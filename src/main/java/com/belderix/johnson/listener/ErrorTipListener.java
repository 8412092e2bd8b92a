/*
 * Declares one no-argument callback, Tofinish, for the listener's holder to invoke.
 */
package com.belderix.johnson.listener;

public interface ErrorTipListener {
    void Tofinish();
}
