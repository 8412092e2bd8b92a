package com.belderix.johnson.listener;

/**
 * Reports the chosen value together with its group and child indexes.
 */
public interface OnChoiceClickListener {
    void Click(String value,int group,int child);
}
