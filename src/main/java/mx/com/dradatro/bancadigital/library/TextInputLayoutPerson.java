/*
 * A TextInputLayout that keeps the edit text's background color filter unchanged across state
 * changes and errors. Both overrides capture the background's filter before the superclass runs,
 * then reapply it, replacing any color filter the superclass set on that background.
 */
package mx.com.dradatro.bancadigital.library;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.textfield.TextInputLayout;

public class TextInputLayoutPerson extends TextInputLayout {

  public TextInputLayoutPerson(Context context, AttributeSet attrs) {
    super(context, attrs);

  }
  public TextInputLayoutPerson(Context context) {
    super(context);

  }

  private void applyColorFilter(@Nullable ColorFilter filter) {
    // Without an edit text there is no background, so nothing is applied.
    if (getEditText() == null) {
      return;
    }

    Drawable editTextBackground = getEditText().getBackground();
    if (editTextBackground != null) {
      editTextBackground.setColorFilter(filter);
    }
  }

  /**
   * Gets the default color filter from the EditText's background drawable.
   */
  @Nullable
  private ColorFilter getBackgroundDefaultColorFilter() {
    // Returns null when there is no edit text or background; applying null afterwards clears any
    // filter the superclass added.
    if (getEditText() != null && getEditText().getBackground() != null) {
      return DrawableCompat.getColorFilter(getEditText().getBackground());
    }
    return null;
  }

  @Override
  protected void drawableStateChanged() {
    // Read before super, which may change the filter.
    ColorFilter backgroundDefaultColorFilter = getBackgroundDefaultColorFilter();
    super.drawableStateChanged();
    applyColorFilter(backgroundDefaultColorFilter);
  }

  @Override
  public void setError(@Nullable CharSequence errorText) {
    ColorFilter backgroundDefaultColorFilter = getBackgroundDefaultColorFilter();
    super.setError(errorText);
    applyColorFilter(backgroundDefaultColorFilter);
  }
}
