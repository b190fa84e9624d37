package com.fentarex.cliped.basic.model.entity;

/**
 * A VIP right shown on the VIP page.
 */
public class VipRightBean {
    private String name;
    private String rightImg;
    private int type;

    public String getName() {
        return name;
    }

    public String getRightImg() {
        return rightImg;
    }

    public int getType() {
        return type;
    }
}
