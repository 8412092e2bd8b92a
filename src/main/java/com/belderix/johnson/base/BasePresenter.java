package com.belderix.johnson.base;

/**
 * Common presenter type. onDestroy is called when the owning screen is destroyed.
 */
public interface BasePresenter {
    void onDestroy();
}
