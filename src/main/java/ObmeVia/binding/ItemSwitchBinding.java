/*
 * Plain view binding for the switch item row. bind looks up the switch, title, description and two
 * separator views in the given root and returns them in one holder, throwing if any of them is
 * absent.
 */
package ObmeVia.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import mx.com.dradatro.bazdigitalmovil.R;

public final class ItemSwitchBinding {
  private final ConstraintLayout rootView;

  public final SwitchCompat switchCompat;

  public final AppCompatTextView descriptionText;

  public final AppCompatTextView titleText;

  public final View topSeparator;

  public final View bottomSeparator;

  private ItemSwitchBinding(ConstraintLayout rootView, SwitchCompat switchCompat,
      AppCompatTextView descriptionText, AppCompatTextView titleText,
      View topSeparator, View bottomSeparator) {
    this.rootView = rootView;
    this.switchCompat = switchCompat;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.topSeparator = topSeparator;
    this.bottomSeparator = bottomSeparator;
  }

  /**
   * Views are checked in a fixed order and id always holds the last id tried, so a break leaves id
   * naming the first missing view.
   */
  public static ItemSwitchBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.switchCompat;
      SwitchCompat switchCompat = rootView.findViewById(id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      AppCompatTextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view1;
      View topSeparator = rootView.findViewById(id);
      if (topSeparator == null) {
        break missingId;
      }

      id = R.id.view2;
      View bottomSeparator = rootView.findViewById(id);
      if (bottomSeparator == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ItemSwitchBinding((ConstraintLayout) rootView, switchCompat, descriptionText,
          titleText, topSeparator, bottomSeparator);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
