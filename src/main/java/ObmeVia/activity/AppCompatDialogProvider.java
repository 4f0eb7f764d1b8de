/*
 * Provides the current activity as an AppCompatActivity by delegating to
 * ActivityHelper.toAppCompatActivity; get and the static provide give the same result, and a null
 * from the helper fails in checkNotNullFromProvides.
 */
package ObmeVia.activity;

import dagger.internal.Preconditions;
import ObmeVia.supplier.Supplier;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

public final class AppCompatDialogProvider implements Supplier {
    private final ActivityHelper activityHelper;
    private final Activity activity;

    public AppCompatDialogProvider(ActivityHelper activityHelper, Activity activity) {
        this.activityHelper = activityHelper;
        this.activity = activity;
    }

    @Override
    public AppCompatActivity get() {
        return provide(activityHelper, activity);
    }

    /**
     * Static form so callers can get the value without building a provider instance.
     */
    public static AppCompatActivity provide(ActivityHelper activityHelper, Activity activity) {
        return Preconditions.checkNotNullFromProvides(activityHelper.toAppCompatActivity(activity));
    }
}
