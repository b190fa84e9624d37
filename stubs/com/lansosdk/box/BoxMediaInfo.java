// Stand-in for the LanSong video SDK (not served): the box-side media probe (the same reader).
package com.lansosdk.box;

public class BoxMediaInfo extends MediaReader {
    public BoxMediaInfo(String path) {
        super(path);
    }
}
