/*
 * Holds typed references to eight views of a legal information section under a LinearLayout root,
 * among them a list of accounts, a contextual alert and two text labels. bind finds each by id in
 * a fixed order and either returns an instance with all eight set or throws a NullPointerException
 * naming the resource of the first id it could not find; nothing is partly built.
 */
package ObmeVia.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import mx.com.dradatro.bancadigital.library.SDSContextualAlert;
import mx.com.dradatro.bazdigitalmovil.R;

public final class LegalInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivInfoLegal;

  @NonNull
  public final LinearLayout llBtnInfoLegal;

  @NonNull
  public final LinearLayout llInfoLegal;

  @NonNull
  public final ListView lvAccountsOrigin;

  @NonNull
  public final SDSContextualAlert sdsCaFlash;

  @NonNull
  public final TextView tvBtnInfoLegal;

  @NonNull
  public final TextView tvInfoLegal;

  @NonNull
  public final View viewSeparator;

  private LegalInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivInfoLegal,
      @NonNull LinearLayout llBtnInfoLegal, @NonNull LinearLayout llInfoLegal,
      @NonNull ListView lvAccountsOrigin, @NonNull SDSContextualAlert sdsCaFlash,
      @NonNull TextView tvBtnInfoLegal, @NonNull TextView tvInfoLegal,
      @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.ivInfoLegal = ivInfoLegal;
    this.llBtnInfoLegal = llBtnInfoLegal;
    this.llInfoLegal = llInfoLegal;
    this.lvAccountsOrigin = lvAccountsOrigin;
    this.sdsCaFlash = sdsCaFlash;
    this.tvBtnInfoLegal = tvBtnInfoLegal;
    this.tvInfoLegal = tvInfoLegal;
    this.viewSeparator = viewSeparator;
  }

  @NonNull
  public static LegalInfoBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named below.
    int id;
    // Control leaves this labelled block by break only when a lookup returns null, so id then
    // identifies the missing view; with every view present the return inside the block runs and
    // the error code below is skipped.
    missingId: {
      id = R.id.iv_info_legal;
      ImageView ivInfoLegal = (ImageView) rootView.findViewById(id);
      if (ivInfoLegal == null) {
        break missingId;
      }

      id = R.id.ll_btn_info_legal;
      LinearLayout llBtnInfoLegal = (LinearLayout) rootView.findViewById(id);
      if (llBtnInfoLegal == null) {
        break missingId;
      }

      id = R.id.ll_info_legal;
      LinearLayout llInfoLegal = (LinearLayout) rootView.findViewById(id);
      if (llInfoLegal == null) {
        break missingId;
      }

      id = R.id.lv_accounts_origin;
      ListView lvAccountsOrigin = (ListView) rootView.findViewById(id);
      if (lvAccountsOrigin == null) {
        break missingId;
      }

      id = R.id.sds_ca_flash;
      // A view with this id that is not an SDSContextualAlert makes the cast throw
      // ClassCastException instead of the missing-view error.
      SDSContextualAlert sdsCaFlash = (SDSContextualAlert) rootView.findViewById(id);
      if (sdsCaFlash == null) {
        break missingId;
      }

      id = R.id.tv_btn_info_legal;
      TextView tvBtnInfoLegal = (TextView) rootView.findViewById(id);
      if (tvBtnInfoLegal == null) {
        break missingId;
      }

      id = R.id.tv_info_legal;
      TextView tvInfoLegal = (TextView) rootView.findViewById(id);
      if (tvInfoLegal == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = rootView.findViewById(id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout for this cast to succeed.
      return new LegalInfoBinding((LinearLayout) rootView, ivInfoLegal, llBtnInfoLegal, llInfoLegal,
          lvAccountsOrigin, sdsCaFlash, tvBtnInfoLegal, tvInfoLegal, viewSeparator);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
