/*
 * Holds a group's name, icon and its list of TagBean tags, filled by Gson; an absent tags key
 * leaves the list null.
 */
package com.fentarex.cliped.basic.model.entity;

import java.util.List;

/**
 * A group of tags (Gson bean).
 */
public class TagGroupBean {
    private String groupName;
    private String groupIcon;
    private List<TagBean> tags;

    public String getGroupName() {
        return groupName;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public List<TagBean> getTags() {
        return tags;
    }
}
