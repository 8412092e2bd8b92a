/*
 * One callback that passes a single string to onItemClick.
 */
package com.belderix.johnson.listener;

public interface FaqOnClickListener {
        void onItemClick(String data);
}
