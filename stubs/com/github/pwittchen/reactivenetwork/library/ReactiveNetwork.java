// Stand-in for ReactiveNetwork (com.github.pwittchen.reactivenetwork), which no registry serves; written from its callers.
package com.github.pwittchen.reactivenetwork.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

/**
 * Emits the current {@link Connectivity} on subscription and again on every connectivity
 * broadcast, until unsubscribed.
 */
public final class ReactiveNetwork {

    private ReactiveNetwork() {
    }

    public static Observable<Connectivity> observeNetworkConnectivity(Context context) {
        final Context appContext = context.getApplicationContext();
        return Observable.create(new Action1<Emitter<Connectivity>>() {
            @Override
            public void call(final Emitter<Connectivity> emitter) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context receiverContext, Intent intent) {
                        emitter.onNext(current(appContext));
                    }
                };
                appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                emitter.setCancellation(() -> appContext.unregisterReceiver(receiver));
                emitter.onNext(current(appContext));
            }
        }, Emitter.BackpressureMode.LATEST);
    }

    private static Connectivity current(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return new Connectivity(info == null ? NetworkInfo.State.DISCONNECTED : info.getState());
    }
}
