// Stand-in for RxCache 1.8.x-2.x (io.rx_cache2, not served): where a Reply's value came from.
package io.rx_cache2;

public enum Source {
    MEMORY, PERSISTENCE, CLOUD
}
