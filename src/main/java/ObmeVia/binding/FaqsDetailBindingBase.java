package ObmeVia.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;

/**
 * Holds references to the FAQ detail screen's views; this layout declares no variables.
 */
public abstract class FaqsDetailBindingBase extends ViewDataBinding {
  public final TextInputLayout etAddressTextInputLayoutPurchaseSummary;

  public final TextInputEditText etZipcodeConfirmCode;

  public final ImageView ivIconSearchZipcode;

  public final ImageView ivTickZipcode;

  public final ConstraintLayout llContainerZipCode;

  public final EKTToolbar toolbarFaqsDetailEkt;

  public final AppCompatTextView tvErrorZipcodeConfirmCode;

  public final TextView tvTitleAnswerFaq;

  public final TextView tvTitleQuestionFaq;

  public final TextView tvTitleZipcode;

  // The screen's code names some views by role; these are the same views as the fields above.
  public final EKTToolbar toolbar;

  /** The search icon next to the zip code field confirms it. */
  public final ImageView btnConfirmZipcode;

  /**
   * The parameters are positional, in the order of the field names; the subclass passes its
   * bindings[] entries in this order.
   */
  protected FaqsDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout etAddressTextInputLayoutPurchaseSummary, TextInputEditText etZipcodeConfirmCode,
      ImageView ivIconSearchZipcode, ImageView ivTickZipcode, ConstraintLayout llContainerZipCode,
      EKTToolbar toolbarFaqsDetailEkt, AppCompatTextView tvErrorZipcodeConfirmCode,
      TextView tvTitleAnswerFaq, TextView tvTitleQuestionFaq, TextView tvTitleZipcode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAddressTextInputLayoutPurchaseSummary = etAddressTextInputLayoutPurchaseSummary;
    this.etZipcodeConfirmCode = etZipcodeConfirmCode;
    this.ivIconSearchZipcode = ivIconSearchZipcode;
    this.ivTickZipcode = ivTickZipcode;
    this.llContainerZipCode = llContainerZipCode;
    this.toolbarFaqsDetailEkt = toolbarFaqsDetailEkt;
    this.tvErrorZipcodeConfirmCode = tvErrorZipcodeConfirmCode;
    this.tvTitleAnswerFaq = tvTitleAnswerFaq;
    this.tvTitleQuestionFaq = tvTitleQuestionFaq;
    this.tvTitleZipcode = tvTitleZipcode;
    this.toolbar = toolbarFaqsDetailEkt;
    this.btnConfirmZipcode = ivIconSearchZipcode;
  }
}
