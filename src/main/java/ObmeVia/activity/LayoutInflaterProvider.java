/*
 * Provides a LayoutInflater for an activity through ActivityHelper.provideLayoutInflater; get
 * calls the static provide, which rejects a null result.
 */
package ObmeVia.activity;

import dagger.internal.Preconditions;
import ObmeVia.supplier.Supplier;

import android.app.Activity;
import android.view.LayoutInflater;

public final class LayoutInflaterProvider implements Supplier {
    private final ActivityHelper activityHelper;
    private final Activity activity;

    public LayoutInflaterProvider(ActivityHelper activityHelper, Activity activity) {
        this.activityHelper = activityHelper;
        this.activity = activity;
    }

    @Override
    public LayoutInflater get() {
        return provide(activityHelper, activity);
    }

    /**
     * Usable without an instance; both paths share this null check.
     */
    public static LayoutInflater provide(ActivityHelper activityHelper, Activity activity) {
        return Preconditions.checkNotNullFromProvides(activityHelper.provideLayoutInflater(activity));
    }
}
