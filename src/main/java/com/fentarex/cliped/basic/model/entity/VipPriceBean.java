/*
 * Serializable, read-only price record whose prices are doubles, not strings.
 */
package com.fentarex.cliped.basic.model.entity;

import java.io.Serializable;

/**
 * There are no setters, so field values can only come from something that writes fields directly,
 * such as Java deserialization.
 */
public class VipPriceBean implements Serializable {
    private int vipId;
    private int vipType;
    private double vipPrice;
    private double vipRealPrice;
    private double vipFirstPrice;

    public int getVipId() {
        return vipId;
    }
    public int getVipType() {
        return vipType;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public double getVipRealPrice() {
        return vipRealPrice;
    }

    public double getVipFirstPrice() {
        return vipFirstPrice;
    }
}
