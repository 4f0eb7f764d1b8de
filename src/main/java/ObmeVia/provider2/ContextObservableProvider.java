package ObmeVia.provider2;

import android.content.Context;

import ObmeVia.contextdata.ContextData;

import rx.c;

/**
 * Builds an Rx stream of ContextData for the given Android context.
 */
public interface ContextObservableProvider {
    c<ContextData> createObservable(Context context);
}
