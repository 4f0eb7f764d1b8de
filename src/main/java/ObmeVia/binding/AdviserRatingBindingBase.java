/*
 * Exposes the views of an adviser rating screen as public final fields and leaves the binding of
 * the adviser's data to a subclass through setConsultInformationEntity. A subclass constructor
 * passes every view to the constructor here, which stores each one in its field. The three getters
 * and setResponse give second names to the rating bar, the submit button, the avatar and the data
 * setter, so callers that use either naming reach the same objects.
 */
package ObmeVia.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import mx.com.dradatro.bancadigital.utils.widget.CircularImageView;
import ObmeVia.advisor.ConsultInformationEntity;

public abstract class AdviserRatingBindingBase extends ViewDataBinding {
  public final CircularImageView avatarImage;

  public final ConstraintLayout bottomLayout;

  public final ConstraintLayout contentLayout;

  public final TextView descriptionText;

  public final EditText emailEditText;

  public final TextInputLayout emailLayout;

  public final Guideline guideline;

  public final TextView labelText;

  public final RatingBar ratingBar;

  public final Button submitButton;

  public final TextView titleText;

  public final TextView valueText;

  /**
   * Slot for the bound adviser data. Nothing in this class reads or writes it, so it stays null
   * unless a subclass sets it.
   */
  protected ConsultInformationEntity mConsultInformationEntity;

  /**
   * The views arrive in a different order from the field declarations, so a subclass must pass
   * them in the parameter order. The four TextViews (title, label, value, description) share a
   * type, so swapping two of them would compile and put the wrong view in a field.
   */
  protected AdviserRatingBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextInputLayout emailLayout, TextView labelText, TextView valueText,
      Button submitButton, ConstraintLayout contentLayout, EditText emailEditText,
      Guideline guideline, TextView descriptionText, CircularImageView avatarImage,
      ConstraintLayout bottomLayout, RatingBar ratingBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.emailLayout = emailLayout;
    this.labelText = labelText;
    this.valueText = valueText;
    this.submitButton = submitButton;
    this.contentLayout = contentLayout;
    this.emailEditText = emailEditText;
    this.guideline = guideline;
    this.descriptionText = descriptionText;
    this.avatarImage = avatarImage;
    this.bottomLayout = bottomLayout;
    this.ratingBar = ratingBar;
  }

  public abstract void setConsultInformationEntity(ConsultInformationEntity consultInformationEntity);

  /** The rating bar under its layout id, "rate". */
  public RatingBar getRate() {
    return ratingBar;
  }

  /** The submit button under its layout id, "button_continue". */
  public Button getButtonContinue() {
    return submitButton;
  }

  /** Binds the adviser's information; same as setConsultInformationEntity. */
  public void setResponse(ConsultInformationEntity response) {
    setConsultInformationEntity(response);
  }

  /** The adviser's photo under its layout id, "adviser_image". */
  public CircularImageView getAdviserImage() {
    return avatarImage;
  }
}
