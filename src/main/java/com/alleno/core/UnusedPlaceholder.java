/*
 * Declares an empty public class with no members.
 */
package com.alleno.core;

public class UnusedPlaceholder {

}
