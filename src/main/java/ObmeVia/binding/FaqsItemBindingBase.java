/*
 * Holds the views of one FAQ list item and inflates R.layout.item_faq_ekt into a binding of this
 * type. The short inflate overload supplies the library's default component and delegates to the
 * deprecated one, which calls ViewDataBinding.inflateInternal.
 */
package ObmeVia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bazdigitalmovil.R;

public abstract class FaqsItemBindingBase extends ViewDataBinding {
  public final View divFaq;

  public final ImageView imageArrow;

  public final ConstraintLayout itemFaqEkt;

  public final TextView titleFaq;

  /**
   * The container itemFaqEkt comes first in the parameters although it is declared third among the
   * fields. Callers follow the parameter order.
   */
  protected FaqsItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout itemFaqEkt, View divFaq, ImageView imageArrow, TextView titleFaq) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divFaq = divFaq;
    this.imageArrow = imageArrow;
    this.itemFaqEkt = itemFaqEkt;
    this.titleFaq = titleFaq;
  }

  /**
   * With attachToRoot false the view is only sized for root, and the caller adds it where needed.
   */
  public static FaqsItemBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FaqsItemBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_faq_ekt, root, attachToRoot, component);
  }
}
