// Stand-in for the LanSong video SDK (not served): the base of media assets.
package com.lansosdk.box;

public abstract class BaseAsset {
}
