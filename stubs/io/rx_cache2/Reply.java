// Stand-in for RxCache 1.8.x-2.x (io.rx_cache2, not served): a provider's value.
package io.rx_cache2;

public final class Reply<T> {
    private final T data;

    public Reply(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
