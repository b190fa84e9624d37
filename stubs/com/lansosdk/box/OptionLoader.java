// Stand-in for the LanSong video SDK (not served): the loader thread of an LSOVideoOption (no first frame is
// decoded without a licence).
package com.lansosdk.box;

final class OptionLoader implements Runnable {
    private final LSOVideoOption option;

    OptionLoader(LSOVideoOption option) {
        this.option = option;
    }

    @Override
    public void run() {
        LSOVideoOption.clearLoaderThread(option);
    }
}
