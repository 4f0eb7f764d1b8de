/*
 * Subscription whose cleanup hook, onUnsubscribe, runs once and on the Android main thread,
 * posting it there when unsubscribe is called from another thread.
 */
package ObmeVia.threading;

import rx.functions.Action0;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscription;

public abstract class MainThreadSubscription
        implements Subscription {
    private final AtomicBoolean unsubscribed = new AtomicBoolean();

    protected abstract void onUnsubscribe();

    @Override
    public final boolean isUnsubscribed() {
        return this.unsubscribed.get();
    }

    @Override
    public final void unsubscribe() {
        // compareAndSet lets only the first of concurrent calls proceed, so onUnsubscribe never
        // runs twice.
        if (this.unsubscribed.compareAndSet(false, true)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onUnsubscribe();
            } else {
                // Off the main thread the hook is queued, so isUnsubscribed is already true before
                // cleanup has run.
                rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        MainThreadSubscription.this.onUnsubscribe();
                    }
                });
            }
        }
    }

    public static void assertMainThread() {
        // Compares loopers; threads without a looper get null from myLooper and fail this check
        // too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().getName());
        }
    }
}
