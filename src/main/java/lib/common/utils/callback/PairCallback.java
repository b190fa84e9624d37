/*
 * Callback that receives two values of independent types in one call.
 */
package lib.common.utils.callback;

public interface PairCallback<A, B> {
    void onCallback(A a, B b);
}
