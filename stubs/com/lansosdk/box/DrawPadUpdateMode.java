// Stand-in for the LanSong video SDK (not served): how a pad refreshes.
package com.lansosdk.box;

public enum DrawPadUpdateMode {
    AUTO_FLUSH
}
