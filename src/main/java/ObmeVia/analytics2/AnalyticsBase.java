/*
 * Gives each subclass one shared AnalyticsTrackerImpl, built from the Context passed at
 * construction.
 */
package ObmeVia.analytics2;

import android.content.Context;


public abstract class AnalyticsBase {
    protected final AnalyticsTracker mTracker;

    protected AnalyticsBase(Context context){
        this.mTracker = new AnalyticsTrackerImpl(context);
    }
}
