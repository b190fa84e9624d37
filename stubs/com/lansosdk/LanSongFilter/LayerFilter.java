// Stand-in for the LanSong video SDK (not served): the base type of the filters a layer takes.
package com.lansosdk.LanSongFilter;

/** A filter that a layer draws through. */
public class LayerFilter {
}
