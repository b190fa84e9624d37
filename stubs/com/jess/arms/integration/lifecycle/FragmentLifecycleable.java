// Stand-in for MVPArms 2.5.x (me.jessyan:arms, not served): the fragment's lifecycle subject, fed by the framework.
package com.jess.arms.integration.lifecycle;

import com.trello.rxlifecycle2.android.FragmentEvent;

public interface FragmentLifecycleable extends Lifecycleable<FragmentEvent> {
}
