/*
 * Base RxJava subscriber that unwraps ApiResult responses: a zero code goes to onSuccess, while
 * any other code or an error shows a toast and ends with onCompleted. Toasts are posted to the
 * main looper so they can be raised from any thread.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalmeren.config.AppManager;

import rx.Subscriber;

public class ResultSubscriber<T extends ApiResult> extends Subscriber {

    private void showToast(final String contentText) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppManager.getContext(), contentText, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // A code of 0 marks a successful response; anything else shows the server message.
    @Override
    public void onNext(Object o) {
        // An item that is not an ApiResult throws ClassCastException here; a null item is dropped
        // without any callback.
        ApiResult result = (ApiResult) o;
        if (result != null) {
            if (result.getCode() == 0) {
                onSuccess((T) result);
            } else {
                showToast(result.getMessage());
                onCompleted();
            }
        }
    }

    // Subclasses must override this.
    public void onSuccess(T t) {
        throw null;
    }

    public void onError(Throwable e) {
        e.printStackTrace();
        showToast("");
        onCompleted();
    }

    // Subclasses must override this.
    @Override
    public void onCompleted() {
        throw null;
    }
}
