/*
 * Provides the FragmentManager of an AppCompatActivity through
 * ActivityHelper.provideFragmentManager; the instance method get and the static provide do the
 * same work.
 */
package ObmeVia.activity;

import dagger.internal.Preconditions;
import ObmeVia.supplier.Supplier;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public final class FragmentManagerProvider implements Supplier {
    private final ActivityHelper activityHelper;
    private final AppCompatActivity appCompatActivity;

    public FragmentManagerProvider(ActivityHelper activityHelper, AppCompatActivity appCompatActivity) {
        this.activityHelper = activityHelper;
        this.appCompatActivity = appCompatActivity;
    }

    @Override
    public FragmentManager get() {
        return provide(activityHelper, appCompatActivity);
    }

    /**
     * Rejects a null from the helper with checkNotNullFromProvides, so a FragmentManager that is
     * handed out is never null.
     */
    public static FragmentManager provide(ActivityHelper activityHelper, AppCompatActivity appCompatActivity) {
        return Preconditions.checkNotNullFromProvides(activityHelper.provideFragmentManager(appCompatActivity));
    }
}
