/*
 * Callback with an item's position and the item itself.
 */
package com.dalmeren.func.adapter;

public interface OnItemClickListener<T> {
    void onItemClick(int position, T item);
}
