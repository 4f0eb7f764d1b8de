/*
 * A StateListDrawable that shows one drawable in every state, applying tintColor with SRC_ATOP
 * only while state_selected is present and clearing the filter otherwise.
 */
package ObmeVia.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class SelectedTintDrawable extends StateListDrawable
{

  private int tintColor;

  /**
   * Instantiates a new selected tint drawable
   *
   * @param d          The drawable object
   * @param tintColor  The color for the drawable
   */
  public SelectedTintDrawable(Drawable d, int tintColor)
  {
    this.tintColor = tintColor;
    addState(new int[] { android.R.attr.state_selected }, d);
    // The empty state set matches any state, so the drawable still shows when it is not selected.
    addState(new int[] {}, d);
  }

  @Override
  protected boolean onStateChange(int[] states)
  {
    boolean stateful = false;
    for (int state : states) {
      if (state == android.R.attr.state_selected) {
        stateful = true;
      }
    }
    if (stateful)
      super.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
    else
      super.clearColorFilter();
    return super.onStateChange(states);
  }

  /**
   * Returning true always routes state changes to onStateChange.
   */
  @Override
  public boolean isStateful() { return true; }
}
