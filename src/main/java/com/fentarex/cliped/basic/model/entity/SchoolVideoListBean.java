/*
 * Non-serializable container of three SchoolVideoBean lists, level1 to level3. Each list is stored
 * and returned as the same reference with no copying, so it stays null until its setter is called.
 */
package com.fentarex.cliped.basic.model.entity;

import java.util.List;

public class SchoolVideoListBean {
    private  List<SchoolVideoBean> level1;
    private  List<SchoolVideoBean> level2;
    private  List<SchoolVideoBean> level3;

    public List<SchoolVideoBean> getLevel1() {
        return level1;
    }

    public void setLevel1(List<SchoolVideoBean> level1) {
        this.level1 = level1;
    }

    public List<SchoolVideoBean> getLevel2() {
        return level2;
    }

    public void setLevel2(List<SchoolVideoBean> level2) {
        this.level2 = level2;
    }

    public List<SchoolVideoBean> getLevel3() {
        return level3;
    }

    public void setLevel3(List<SchoolVideoBean> level3) {
        this.level3 = level3;
    }
}
