/*
 * One page of Background items, with a flag telling whether this is the last page.
 */
package com.dalmeren.func.entity;

import java.util.List;

/** A page of backgrounds. */
public class BackgroundListData {
    private List<Background> content;
    private boolean last;

    public List<Background> getContent() {
        return content;
    }

    public boolean isLast() {
        return last;
    }
}
