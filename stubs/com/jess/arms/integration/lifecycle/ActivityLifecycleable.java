// Stand-in for MVPArms 2.5.x (me.jessyan:arms, not served): the activity's lifecycle subject, fed by the framework.
package com.jess.arms.integration.lifecycle;

import com.trello.rxlifecycle2.android.ActivityEvent;

public interface ActivityLifecycleable extends Lifecycleable<ActivityEvent> {
}
