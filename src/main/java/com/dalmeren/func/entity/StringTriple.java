/*
 * Mutable holder for three strings, set by the constructor and read through public fields.
 */
package com.dalmeren.func.entity;

public class StringTriple {
    public String first;

    public String second;

    public String third;

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
