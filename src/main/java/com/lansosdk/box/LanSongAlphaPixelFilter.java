/*
 * Public subclass of AlphaPixelFilterBase that adds no members of its own.
 */
package com.lansosdk.box;

public class LanSongAlphaPixelFilter extends AlphaPixelFilterBase {

}
