// Stand-in for RxCache 1.8.x-2.x (io.rx_cache2, not served): marks whether a provider's value may be dropped under memory pressure.
package io.rx_cache2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Expirable {
    boolean value();
}
