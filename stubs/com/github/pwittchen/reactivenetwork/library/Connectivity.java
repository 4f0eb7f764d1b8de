// Stand-in for ReactiveNetwork (com.github.pwittchen.reactivenetwork), which no registry serves; written from its callers.
package com.github.pwittchen.reactivenetwork.library;

import android.net.NetworkInfo;

/**
 * The network state seen at one moment; DISCONNECTED when there is no active network.
 */
public final class Connectivity {

    private final NetworkInfo.State state;

    Connectivity(NetworkInfo.State state) {
        this.state = state;
    }

    public NetworkInfo.State getState() {
        return state;
    }
}
