// Stand-in for the RD recorder SDK (not served): a player whose sound is mixed into the recording.
package com.rd.recorder;

public class RdMediaPlayer {
}
