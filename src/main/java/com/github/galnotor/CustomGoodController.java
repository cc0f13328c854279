/*
 * A single callback that hands the open live screen a product card and whether to display it.
 */
package com.github.galnotor;

/**
 * An open live screen that shows the product card.
 */
public interface CustomGoodController {
    void setCustomInfo(GoodInfo goodInfo, boolean show);
}
