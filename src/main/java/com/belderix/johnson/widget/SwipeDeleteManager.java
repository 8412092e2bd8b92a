package com.belderix.johnson.widget;

/**
 * Holds the one swipe item that is currently open, or null.
 */
public class SwipeDeleteManager {

    private static SwipeDeleteManager instance = new SwipeDeleteManager();
    private SwipeDeleteItem swipeDeleteItem;

    private SwipeDeleteManager() {
    }

    public static SwipeDeleteManager getInstance() {
        return instance;
    }

    public SwipeDeleteItem getSwipeDeleteItem() {
        return swipeDeleteItem;
    }

    public void setSwipeDeleteItem(SwipeDeleteItem swipeDeleteItem) {
        this.swipeDeleteItem = swipeDeleteItem;
    }
}
