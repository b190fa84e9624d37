// Stand-in for MVPArms 2.5.x (me.jessyan:arms, not served): an Application that owns the AppComponent.
package com.jess.arms.base;

import com.jess.arms.di.component.AppComponent;

public interface App {
    AppComponent getAppComponent();
}
