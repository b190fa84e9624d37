// Stand-in for RxCache 1.8.x-2.x (io.rx_cache2, not served): a provider's value with where it came from.
package io.rx_cache2;

public final class Reply<T> {
    private final T data;
    private final Source source;

    public Reply(T data, Source source, boolean isEncrypted) {
        this.data = data;
        this.source = source;
    }

    public T getData() {
        return data;
    }

    public Source getSource() {
        return source;
    }
}
