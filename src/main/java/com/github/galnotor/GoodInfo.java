/*
 * A plain mutable holder for a product card; the tests show the JS keys buttonTitle and imgUrl
 * landing in btnTitle and img.
 */
package com.github.galnotor;

/**
 * The product card that a live screen shows, set from JS by setLiveCustomGoodInfo.
 */
public class GoodInfo {
    public String id;
    public String extra;
    public String title;
    public String btnTitle;
    public String img;
    public String content;
    public boolean show;
}
