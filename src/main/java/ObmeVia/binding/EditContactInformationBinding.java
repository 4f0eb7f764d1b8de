/*
 * Holds ten views of a form with two text input rows, a toolbar and a save button. The protected
 * constructor receives them from a subclass and stores each in its own field, then stores some of
 * them again under further names. No lookup or copy happens, so each alias is the same object as
 * the field it was set from. A change made through one name therefore shows through the other.
 */
package ObmeVia.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mx.com.dradatro.bancadigital.elektra.account.viewmodel.EditContactInformationViewModel;
import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;

public abstract class EditContactInformationBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputLayout ilRow1;

  @NonNull
  public final TextInputLayout ilRow2;

  @NonNull
  public final EKTToolbar includeToolbar;

  /**
   * Protected so subclasses can read and set it. Nothing in this class assigns it, so it stays
   * null unless a subclass does.
   */
  protected EditContactInformationViewModel mViewModel;

  @NonNull
  public final TextView tvIlRow1;

  @NonNull
  public final TextView tvIlRow2;

  @NonNull
  public final TextView tvRow1;

  @NonNull
  public final TextView tvRow2;

  @NonNull
  public final TextInputEditText tvValue1;

  @NonNull
  public final TextInputEditText tvValue2;

  // The contact screen names the views by role; these are the same views as above (the email row
  // comes first, the phone row second).
  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilPhoneNumber;

  @NonNull
  public final TextInputEditText txtEmail;

  @NonNull
  public final TextInputEditText txtPhoneNumber;

  @NonNull
  public final EKTToolbar toolbar;

  @NonNull
  public final MaterialButton saveButton;

  // The generated binding names the tagged views after their data: the first input pair is the
  // email row, the second the phone row, and labelOne the label above them.
  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextInputEditText inputOne;

  @NonNull
  public final TextInputEditText inputTwo;

  /**
   * The ten views arrive by position, and the aliases below copy from the parameters rather than
   * from lookups. So a subclass that swaps tvValue1 and tvValue2 also swaps txtEmail,
   * txtPhoneNumber, inputOne and inputTwo.
   */
  protected EditContactInformationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnSave, TextInputLayout ilRow1, TextInputLayout ilRow2,
      EKTToolbar includeToolbar, TextView tvIlRow1, TextView tvIlRow2, TextView tvRow1,
      TextView tvRow2, TextInputEditText tvValue1, TextInputEditText tvValue2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.ilRow1 = ilRow1;
    this.ilRow2 = ilRow2;
    this.includeToolbar = includeToolbar;
    this.tvIlRow1 = tvIlRow1;
    this.tvIlRow2 = tvIlRow2;
    this.tvRow1 = tvRow1;
    this.tvRow2 = tvRow2;
    this.tvValue1 = tvValue1;
    this.tvValue2 = tvValue2;
    // Each alias holds the same reference as its source. ilRow1 is also tilEmail and
    // firstInputLayout, and tvValue1 is also txtEmail and inputOne. tvIlRow2, tvRow1 and tvRow2
    // get no second name.
    this.tilEmail = ilRow1;
    this.tilPhoneNumber = ilRow2;
    this.txtEmail = tvValue1;
    this.txtPhoneNumber = tvValue2;
    this.toolbar = includeToolbar;
    this.saveButton = btnSave;
    this.firstInputLayout = ilRow1;
    this.secondInputLayout = ilRow2;
    this.labelOne = tvIlRow1;
    this.inputOne = tvValue1;
    this.inputTwo = tvValue2;
  }
}
