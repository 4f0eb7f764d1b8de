/*
 * Creates an RxJava Observable of context data for a given Android Context.
 */
package ObmeVia.provider2;

import android.content.Context;

import ObmeVia.contextdata.ContextData;

import rx.Observable;

public interface ContextObservableProvider {
    Observable<ContextData> createObservable(Context context);
}
