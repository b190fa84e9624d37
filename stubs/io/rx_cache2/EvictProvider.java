// Stand-in for RxCache 1.8.x-2.x (io.rx_cache2, not served): whether a provider call drops the cached value first.
package io.rx_cache2;

public class EvictProvider {
    private final boolean evict;

    public EvictProvider(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
