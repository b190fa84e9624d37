/*
 * Declares empty View and Model interfaces so a screen with no extra behaviour still fits the
 * MVPArms IView/IModel structure.
 */
package com.fentarex.cliped.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface EmptyContract {
    interface View extends IView {
    }




    interface Model extends IModel {

    }
}
