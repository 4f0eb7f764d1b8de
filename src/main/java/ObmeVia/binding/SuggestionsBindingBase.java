/*
 * Holds the suggestions view's layout and its two text views in public final fields for the screen
 * code.
 */
package ObmeVia.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SuggestionsBindingBase extends ViewDataBinding {
  public final LinearLayout llSugerencias;

  public final TextView tvText1;

  public final TextView tvText2;

  protected SuggestionsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llSugerencias, TextView tvText1, TextView tvText2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llSugerencias = llSugerencias;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
  }
}
