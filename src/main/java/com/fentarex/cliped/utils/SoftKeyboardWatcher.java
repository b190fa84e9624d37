/*
 * Infers keyboard show and hide events from changes in the window's visible display height,
 * measured on every global layout of the decor view. The first measurement only sets the baseline.
 * Later drops or rises of more than 200 pixels are reported with the height difference and become
 * the new baseline.
 */
package com.fentarex.cliped.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardWatcher {

    /**
     * 0 means nothing has been measured yet; otherwise it holds the last height that was reported
     * or taken as the baseline.
     */
    int previousHeight;
    private View contentView;
    private KeyboardListener listener;

    public SoftKeyboardWatcher(Activity activity) {
        this.contentView = activity.getWindow().getDecorView();

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            public void onGlobalLayout() {
                //当键盘弹出隐藏的时候会 调用此方法。
                Rect r = new Rect();
                contentView.getWindowVisibleDisplayFrame(r);
                int screenHeight = r.height();
                System.out.println(""+screenHeight);
                if(previousHeight == 0){
                    previousHeight = screenHeight;
                    return;
                }

                if(previousHeight == screenHeight)return;
                // For example, going from 1800 to 1100 reports onKeyboardShown(700), and returning
                // to 1800 then reports onKeyboardHidden(700). Changes of 200 or less are ignored
                // and leave the baseline as it was.
                if(previousHeight - screenHeight > 200){
                    //键盘弹出了
                    if(listener != null){
                        listener.onKeyboardShown(previousHeight - screenHeight);
                    }
                    previousHeight = screenHeight;
                    return;
                }

                if(screenHeight - previousHeight > 200){
                    //键盘隐藏了
                    if(listener != null){
                        listener.onKeyboardHidden(screenHeight - previousHeight);
                    }
                    previousHeight = screenHeight;
                    return;
                }
            }
        });

    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }


    /**
     * The only way to set a listener from outside the class; the layout listener added in the
     * constructor is not removed anywhere in this class.
     */
    public static void attach(Activity activity, KeyboardListener listener){
        SoftKeyboardWatcher softKeyboardWatcher = new SoftKeyboardWatcher(activity);
        softKeyboardWatcher.setListener(listener);
    }

    public interface KeyboardListener{
        void onKeyboardShown(int height);
        void onKeyboardHidden(int  height);
    }



}
