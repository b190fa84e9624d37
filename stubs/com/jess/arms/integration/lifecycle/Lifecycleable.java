// Stand-in for MVPArms 2.5.x (me.jessyan:arms, not served): a screen exposing its lifecycle events.
package com.jess.arms.integration.lifecycle;

import io.reactivex.subjects.Subject;

public interface Lifecycleable<E> {
    Subject<E> provideLifecycleSubject();
}
