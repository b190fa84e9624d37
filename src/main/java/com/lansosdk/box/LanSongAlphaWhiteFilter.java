/*
 * Public subclass of AlphaWhiteFilterBase that adds no members of its own.
 */
package com.lansosdk.box;

public class LanSongAlphaWhiteFilter extends AlphaWhiteFilterBase {

}
