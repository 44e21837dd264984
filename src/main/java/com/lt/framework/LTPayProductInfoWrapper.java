/*
 * Holds the two fields of the product JSON the game sends, for example productId gem and
 * cpOrderNumber A1.
 */
package com.lt.framework;

/**
 * Unity透传的商品参数，由fastjson填充
 */
public class LTPayProductInfoWrapper {
    public String productId;
    public String cpOrderNumber;
}
