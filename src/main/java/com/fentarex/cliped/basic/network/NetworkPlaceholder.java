/*
 * Declares an empty public class with no fields or methods.
 */
package com.fentarex.cliped.basic.network;

public class NetworkPlaceholder {
}
