package com.belderix.johnson.listener;

/**
 * Reports the chosen item's name, the kind of choice (1 temperature, 2 mode, 3 wind speed) and the
 * chosen value.
 */
public interface OnChoiceClickListener {
    void Click(String name,int choiceType,int value);
}
