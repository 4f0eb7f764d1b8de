/*
 * Gives typed access to the six views of an alias entry form whose root is a LinearLayout, found
 * once by id and kept in final fields. bind looks up each required id in a fixed order, and the
 * first lookup that returns null stops it with a NullPointerException naming that id's resource,
 * so an instance only ever exists with every view present.
 */
package ObmeVia.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;

import mx.com.dradatro.bazdigitalmovil.R;

public final class AliasFormBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContinueNotify;

  @NonNull
  public final EditText edtAlias;

  @NonNull
  public final LinearLayout llAlias;

  @NonNull
  public final LinearLayout llDataAlias;

  @NonNull
  public final TextInputLayout tilAlias;

  @NonNull
  public final View viewSeparator;

  private AliasFormBinding(@NonNull LinearLayout rootView, @NonNull Button btnContinueNotify,
      @NonNull EditText edtAlias, @NonNull LinearLayout llAlias, @NonNull LinearLayout llDataAlias,
      @NonNull TextInputLayout tilAlias, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.btnContinueNotify = btnContinueNotify;
    this.edtAlias = edtAlias;
    this.llAlias = llAlias;
    this.llDataAlias = llDataAlias;
    this.tilAlias = tilAlias;
    this.viewSeparator = viewSeparator;
  }

  @NonNull
  public static AliasFormBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named below.
    int id;
    // Each failed lookup breaks out of this labelled block with id set to the absent view, so only
    // failures reach the code after it, and success returns from inside. If both edt_alias and
    // til_alias are missing, edt_alias is reported because it is checked first.
    missingId: {
      id = R.id.btn_continue_notify;
      Button btnContinueNotify = (Button) rootView.findViewById(id);
      if (btnContinueNotify == null) {
        break missingId;
      }

      id = R.id.edt_alias;
      EditText edtAlias = (EditText) rootView.findViewById(id);
      if (edtAlias == null) {
        break missingId;
      }

      id = R.id.ll_alias;
      LinearLayout llAlias = (LinearLayout) rootView.findViewById(id);
      if (llAlias == null) {
        break missingId;
      }

      id = R.id.ll_data_alias;
      LinearLayout llDataAlias = (LinearLayout) rootView.findViewById(id);
      if (llDataAlias == null) {
        break missingId;
      }

      id = R.id.til_alias;
      TextInputLayout tilAlias = (TextInputLayout) rootView.findViewById(id);
      if (tilAlias == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = rootView.findViewById(id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Casting the root assumes it is a LinearLayout; any other view type throws
      // ClassCastException here even though every child was found.
      return new AliasFormBinding((LinearLayout) rootView, btnContinueNotify, edtAlias, llAlias,
          llDataAlias, tilAlias, viewSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
