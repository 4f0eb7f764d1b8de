/*
 * View binding for the navigation-host activity layout, whose root is a ConstraintLayout holding
 * the fragment container. inflate expands the layout, and bind checks that the container is
 * present.
 */
package ObmeVia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import mx.com.dradatro.bazdigitalmovil.R;

public final class NavHostBinding {
  private final ConstraintLayout rootView;

  public final FragmentContainerView navHostFragment;

  private NavHostBinding(ConstraintLayout rootView,
      FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static NavHostBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NavHostBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false and uses parent only for layout parameters, so bind
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_nav_host, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static NavHostBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = rootView.findViewById(id);
      if (navHostFragment == null) {
        break missingId;
      }

      return new NavHostBinding((ConstraintLayout) rootView, navHostFragment);
    }
    // Reached only when the container is absent; the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
