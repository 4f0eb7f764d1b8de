package mx.com.dradatro.bazdigitalmovil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * View binding for layout/fragment_dream_principal.xml, in the form the Android build generates: one field per
 * view id, bound from the inflated layout.
 */
public final class FragmentDreamPrincipalBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout llBack;

  @NonNull
  public final android.widget.LinearLayout btnBack;

  @NonNull
  public final android.widget.ImageView btnCheck;

  @NonNull
  public final android.widget.ImageView btnClose;

  @NonNull
  public final android.widget.Button btnContinue;

  @NonNull
  public final android.widget.Button btnContinueDream;

  @NonNull
  public final android.widget.EditText edtDream;

  @NonNull
  public final android.widget.LinearLayout flashbarContainer;

  @NonNull
  public final android.widget.LinearLayout flashbarContent;

  @NonNull
  public final android.widget.LinearLayout flashbarLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivClose;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCloseBar;

  @NonNull
  public final android.widget.LinearLayout lastStepLayoutDream;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutDreamPrincipal;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutToolbarDream;

  @NonNull
  public final android.widget.LinearLayout linearDreamAmount;

  @NonNull
  public final android.widget.LinearLayout linearDreamCategory;

  @NonNull
  public final android.widget.LinearLayout linearDreamName;

  @NonNull
  public final android.widget.LinearLayout linearDreamNameTop;

  @NonNull
  public final android.widget.LinearLayout llIconLeft;

  @NonNull
  public final android.widget.LinearLayout llToltip;

  @NonNull
  public final android.widget.LinearLayout llFlashbar;

  @NonNull
  public final android.widget.LinearLayout llFlashbarContent;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mainContainer;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mainLayout;

  @NonNull
  public final android.widget.LinearLayout nameActualStepLayoutDream;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.Spinner rlSpinnerCategory;

  @NonNull
  public final android.widget.Spinner rlSpinnerSubcategory;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootContainer;

  @NonNull
  public final android.widget.LinearLayout sendAmountDreamLayout;

  @NonNull
  public final android.widget.Spinner spnCategory;

  @NonNull
  public final android.widget.Spinner spnSubcategory;

  @NonNull
  public final android.widget.TextView textErrorCategory;

  @NonNull
  public final android.widget.TextView textErrorSubcategory;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout tilEdtDream;

  @NonNull
  public final android.widget.TextView tvFlashbarMessage;

  @NonNull
  public final android.widget.TextView tvSubtitleBar;

  @NonNull
  public final android.widget.TextView tvTitleBar;

  @NonNull
  public final android.widget.TextView txtAccountBalanceV2;

  @NonNull
  public final android.widget.TextView txtAccountCardLastStepDream;

  @NonNull
  public final android.widget.TextView txtAmount;

  @NonNull
  public final mx.com.dradatro.bancadigital.library.MoneyEditText txtAmountSendDream;

  @NonNull
  public final mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat txtFormatAmountLastStepDream;

  @NonNull
  public final android.widget.TextView txtNameDream;

  @NonNull
  public final android.widget.TextView txtSubtitleActualStepDream;

  @NonNull
  public final android.widget.TextView txtTitleActualStepDream;

  @NonNull
  public final android.widget.TextView txtTitleActualStepTwoDream;

  @NonNull
  public final android.widget.TextView txtTitleLastStepDream;

  @NonNull
  public final android.widget.TextView txtTitleLastStepDreamNum;

  private FragmentDreamPrincipalBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout llBack, @NonNull android.widget.LinearLayout btnBack, @NonNull android.widget.ImageView btnCheck, @NonNull android.widget.ImageView btnClose, @NonNull android.widget.Button btnContinue, @NonNull android.widget.Button btnContinueDream, @NonNull android.widget.EditText edtDream, @NonNull android.widget.LinearLayout flashbarContainer, @NonNull android.widget.LinearLayout flashbarContent, @NonNull android.widget.LinearLayout flashbarLayout, @NonNull androidx.appcompat.widget.AppCompatImageView ivClose, @NonNull androidx.appcompat.widget.AppCompatImageView ivCloseBar, @NonNull android.widget.LinearLayout lastStepLayoutDream, @NonNull androidx.constraintlayout.widget.ConstraintLayout layoutDreamPrincipal, @NonNull androidx.constraintlayout.widget.ConstraintLayout layoutToolbarDream, @NonNull android.widget.LinearLayout linearDreamAmount, @NonNull android.widget.LinearLayout linearDreamCategory, @NonNull android.widget.LinearLayout linearDreamName, @NonNull android.widget.LinearLayout linearDreamNameTop, @NonNull android.widget.LinearLayout llIconLeft, @NonNull android.widget.LinearLayout llToltip, @NonNull android.widget.LinearLayout llFlashbar, @NonNull android.widget.LinearLayout llFlashbarContent, @NonNull androidx.constraintlayout.widget.ConstraintLayout mainContainer, @NonNull androidx.constraintlayout.widget.ConstraintLayout mainLayout, @NonNull android.widget.LinearLayout nameActualStepLayoutDream, @NonNull android.widget.ProgressBar progressBar, @NonNull android.widget.Spinner rlSpinnerCategory, @NonNull android.widget.Spinner rlSpinnerSubcategory, @NonNull androidx.constraintlayout.widget.ConstraintLayout rootContainer, @NonNull android.widget.LinearLayout sendAmountDreamLayout, @NonNull android.widget.Spinner spnCategory, @NonNull android.widget.Spinner spnSubcategory, @NonNull android.widget.TextView textErrorCategory, @NonNull android.widget.TextView textErrorSubcategory, @NonNull com.google.android.material.textfield.TextInputLayout tilEdtDream, @NonNull android.widget.TextView tvFlashbarMessage, @NonNull android.widget.TextView tvSubtitleBar, @NonNull android.widget.TextView tvTitleBar, @NonNull android.widget.TextView txtAccountBalanceV2, @NonNull android.widget.TextView txtAccountCardLastStepDream, @NonNull android.widget.TextView txtAmount, @NonNull mx.com.dradatro.bancadigital.library.MoneyEditText txtAmountSendDream, @NonNull mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat txtFormatAmountLastStepDream, @NonNull android.widget.TextView txtNameDream, @NonNull android.widget.TextView txtSubtitleActualStepDream, @NonNull android.widget.TextView txtTitleActualStepDream, @NonNull android.widget.TextView txtTitleActualStepTwoDream, @NonNull android.widget.TextView txtTitleLastStepDream, @NonNull android.widget.TextView txtTitleLastStepDreamNum) {
    this.rootView = rootView;
    this.llBack = llBack;
    this.btnBack = btnBack;
    this.btnCheck = btnCheck;
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.btnContinueDream = btnContinueDream;
    this.edtDream = edtDream;
    this.flashbarContainer = flashbarContainer;
    this.flashbarContent = flashbarContent;
    this.flashbarLayout = flashbarLayout;
    this.ivClose = ivClose;
    this.ivCloseBar = ivCloseBar;
    this.lastStepLayoutDream = lastStepLayoutDream;
    this.layoutDreamPrincipal = layoutDreamPrincipal;
    this.layoutToolbarDream = layoutToolbarDream;
    this.linearDreamAmount = linearDreamAmount;
    this.linearDreamCategory = linearDreamCategory;
    this.linearDreamName = linearDreamName;
    this.linearDreamNameTop = linearDreamNameTop;
    this.llIconLeft = llIconLeft;
    this.llToltip = llToltip;
    this.llFlashbar = llFlashbar;
    this.llFlashbarContent = llFlashbarContent;
    this.mainContainer = mainContainer;
    this.mainLayout = mainLayout;
    this.nameActualStepLayoutDream = nameActualStepLayoutDream;
    this.progressBar = progressBar;
    this.rlSpinnerCategory = rlSpinnerCategory;
    this.rlSpinnerSubcategory = rlSpinnerSubcategory;
    this.rootContainer = rootContainer;
    this.sendAmountDreamLayout = sendAmountDreamLayout;
    this.spnCategory = spnCategory;
    this.spnSubcategory = spnSubcategory;
    this.textErrorCategory = textErrorCategory;
    this.textErrorSubcategory = textErrorSubcategory;
    this.tilEdtDream = tilEdtDream;
    this.tvFlashbarMessage = tvFlashbarMessage;
    this.tvSubtitleBar = tvSubtitleBar;
    this.tvTitleBar = tvTitleBar;
    this.txtAccountBalanceV2 = txtAccountBalanceV2;
    this.txtAccountCardLastStepDream = txtAccountCardLastStepDream;
    this.txtAmount = txtAmount;
    this.txtAmountSendDream = txtAmountSendDream;
    this.txtFormatAmountLastStepDream = txtFormatAmountLastStepDream;
    this.txtNameDream = txtNameDream;
    this.txtSubtitleActualStepDream = txtSubtitleActualStepDream;
    this.txtTitleActualStepDream = txtTitleActualStepDream;
    this.txtTitleActualStepTwoDream = txtTitleActualStepTwoDream;
    this.txtTitleLastStepDream = txtTitleLastStepDream;
    this.txtTitleLastStepDreamNum = txtTitleLastStepDreamNum;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDreamPrincipalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDreamPrincipalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dream_principal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDreamPrincipalBinding bind(@NonNull View rootView) {
    int missingId;
    android.widget.LinearLayout llBack = ViewBindings.findChildViewById(rootView, R.id.ll_back);
    if (llBack == null) {
      missingId = R.id.ll_back;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.LinearLayout btnBack = ViewBindings.findChildViewById(rootView, R.id.btnBack);
    if (btnBack == null) {
      missingId = R.id.btnBack;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.ImageView btnCheck = ViewBindings.findChildViewById(rootView, R.id.btnCheck);
    if (btnCheck == null) {
      missingId = R.id.btnCheck;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.ImageView btnClose = ViewBindings.findChildViewById(rootView, R.id.btnClose);
    if (btnClose == null) {
      missingId = R.id.btnClose;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.Button btnContinue = ViewBindings.findChildViewById(rootView, R.id.btnContinue);
    if (btnContinue == null) {
      missingId = R.id.btnContinue;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.Button btnContinueDream = ViewBindings.findChildViewById(rootView, R.id.btnContinueDream);
    if (btnContinueDream == null) {
      missingId = R.id.btnContinueDream;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.EditText edtDream = ViewBindings.findChildViewById(rootView, R.id.edtDream);
    if (edtDream == null) {
      missingId = R.id.edtDream;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.LinearLayout flashbarContainer = ViewBindings.findChildViewById(rootView, R.id.flashbarContainer);
    if (flashbarContainer == null) {
      missingId = R.id.flashbarContainer;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.LinearLayout flashbarContent = ViewBindings.findChildViewById(rootView, R.id.flashbarContent);
    if (flashbarContent == null) {
      missingId = R.id.flashbarContent;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.LinearLayout flashbarLayout = ViewBindings.findChildViewById(rootView, R.id.flashbarLayout);
    if (flashbarLayout == null) {
      missingId = R.id.flashbarLayout;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    androidx.appcompat.widget.AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
    if (ivClose == null) {
      missingId = R.id.ivClose;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    androidx.appcompat.widget.AppCompatImageView ivCloseBar = ViewBindings.findChildViewById(rootView, R.id.iv_close_bar);
    if (ivCloseBar == null) {
      missingId = R.id.iv_close_bar;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.LinearLayout lastStepLayoutDream = ViewBindings.findChildViewById(rootView, R.id.lastStepLayoutDream);
    if (lastStepLayoutDream == null) {
      missingId = R.id.lastStepLayoutDream;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    androidx.constraintlayout.widget.ConstraintLayout layoutDreamPrincipal = ViewBindings.findChildViewById(rootView, R.id.layout_dream_principal);
    if (layoutDreamPrincipal == null) {
      missingId = R.id.layout_dream_principal;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    androidx.constraintlayout.widget.ConstraintLayout layoutToolbarDream = ViewBindings.findChildViewById(rootView, R.id.layout_toolbar_dream);
    if (layoutToolbarDream == null) {
      missingId = R.id.layout_toolbar_dream;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.LinearLayout linearDreamAmount = ViewBindings.findChildViewById(rootView, R.id.linearDreamAmount);
    if (linearDreamAmount == null) {
      missingId = R.id.linearDreamAmount;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.LinearLayout linearDreamCategory = ViewBindings.findChildViewById(rootView, R.id.linearDreamCategory);
    if (linearDreamCategory == null) {
      missingId = R.id.linearDreamCategory;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.LinearLayout linearDreamName = ViewBindings.findChildViewById(rootView, R.id.linearDreamName);
    if (linearDreamName == null) {
      missingId = R.id.linearDreamName;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.LinearLayout linearDreamNameTop = ViewBindings.findChildViewById(rootView, R.id.linearDreamNameTop);
    if (linearDreamNameTop == null) {
      missingId = R.id.linearDreamNameTop;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.LinearLayout llIconLeft = ViewBindings.findChildViewById(rootView, R.id.llIconLeft);
    if (llIconLeft == null) {
      missingId = R.id.llIconLeft;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.LinearLayout llToltip = ViewBindings.findChildViewById(rootView, R.id.llToltip);
    if (llToltip == null) {
      missingId = R.id.llToltip;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.LinearLayout llFlashbar = ViewBindings.findChildViewById(rootView, R.id.ll_flashbar);
    if (llFlashbar == null) {
      missingId = R.id.ll_flashbar;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.LinearLayout llFlashbarContent = ViewBindings.findChildViewById(rootView, R.id.ll_flashbar_content);
    if (llFlashbarContent == null) {
      missingId = R.id.ll_flashbar_content;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    androidx.constraintlayout.widget.ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, R.id.mainContainer);
    if (mainContainer == null) {
      missingId = R.id.mainContainer;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    androidx.constraintlayout.widget.ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, R.id.mainLayout);
    if (mainLayout == null) {
      missingId = R.id.mainLayout;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.LinearLayout nameActualStepLayoutDream = ViewBindings.findChildViewById(rootView, R.id.nameActualStepLayoutDream);
    if (nameActualStepLayoutDream == null) {
      missingId = R.id.nameActualStepLayoutDream;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
    if (progressBar == null) {
      missingId = R.id.progressBar;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.Spinner rlSpinnerCategory = ViewBindings.findChildViewById(rootView, R.id.rlSpinnerCategory);
    if (rlSpinnerCategory == null) {
      missingId = R.id.rlSpinnerCategory;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.Spinner rlSpinnerSubcategory = ViewBindings.findChildViewById(rootView, R.id.rlSpinnerSubcategory);
    if (rlSpinnerSubcategory == null) {
      missingId = R.id.rlSpinnerSubcategory;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    androidx.constraintlayout.widget.ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, R.id.rootContainer);
    if (rootContainer == null) {
      missingId = R.id.rootContainer;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.LinearLayout sendAmountDreamLayout = ViewBindings.findChildViewById(rootView, R.id.sendAmountDreamLayout);
    if (sendAmountDreamLayout == null) {
      missingId = R.id.sendAmountDreamLayout;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.Spinner spnCategory = ViewBindings.findChildViewById(rootView, R.id.spnCategory);
    if (spnCategory == null) {
      missingId = R.id.spnCategory;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.Spinner spnSubcategory = ViewBindings.findChildViewById(rootView, R.id.spnSubcategory);
    if (spnSubcategory == null) {
      missingId = R.id.spnSubcategory;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.TextView textErrorCategory = ViewBindings.findChildViewById(rootView, R.id.textErrorCategory);
    if (textErrorCategory == null) {
      missingId = R.id.textErrorCategory;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.TextView textErrorSubcategory = ViewBindings.findChildViewById(rootView, R.id.textErrorSubcategory);
    if (textErrorSubcategory == null) {
      missingId = R.id.textErrorSubcategory;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    com.google.android.material.textfield.TextInputLayout tilEdtDream = ViewBindings.findChildViewById(rootView, R.id.tilEdtDream);
    if (tilEdtDream == null) {
      missingId = R.id.tilEdtDream;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.TextView tvFlashbarMessage = ViewBindings.findChildViewById(rootView, R.id.tvFlashbarMessage);
    if (tvFlashbarMessage == null) {
      missingId = R.id.tvFlashbarMessage;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.TextView tvSubtitleBar = ViewBindings.findChildViewById(rootView, R.id.tvSubtitleBar);
    if (tvSubtitleBar == null) {
      missingId = R.id.tvSubtitleBar;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.TextView tvTitleBar = ViewBindings.findChildViewById(rootView, R.id.tvTitleBar);
    if (tvTitleBar == null) {
      missingId = R.id.tvTitleBar;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.TextView txtAccountBalanceV2 = ViewBindings.findChildViewById(rootView, R.id.txtAccountBalanceV2);
    if (txtAccountBalanceV2 == null) {
      missingId = R.id.txtAccountBalanceV2;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.TextView txtAccountCardLastStepDream = ViewBindings.findChildViewById(rootView, R.id.txtAccountCardLastStepDream);
    if (txtAccountCardLastStepDream == null) {
      missingId = R.id.txtAccountCardLastStepDream;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.TextView txtAmount = ViewBindings.findChildViewById(rootView, R.id.txtAmount);
    if (txtAmount == null) {
      missingId = R.id.txtAmount;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    mx.com.dradatro.bancadigital.library.MoneyEditText txtAmountSendDream = ViewBindings.findChildViewById(rootView, R.id.txtAmountSendDream);
    if (txtAmountSendDream == null) {
      missingId = R.id.txtAmountSendDream;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat txtFormatAmountLastStepDream = ViewBindings.findChildViewById(rootView, R.id.txtFormatAmountLastStepDream);
    if (txtFormatAmountLastStepDream == null) {
      missingId = R.id.txtFormatAmountLastStepDream;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.TextView txtNameDream = ViewBindings.findChildViewById(rootView, R.id.txtNameDream);
    if (txtNameDream == null) {
      missingId = R.id.txtNameDream;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.TextView txtSubtitleActualStepDream = ViewBindings.findChildViewById(rootView, R.id.txtSubtitleActualStepDream);
    if (txtSubtitleActualStepDream == null) {
      missingId = R.id.txtSubtitleActualStepDream;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.TextView txtTitleActualStepDream = ViewBindings.findChildViewById(rootView, R.id.txtTitleActualStepDream);
    if (txtTitleActualStepDream == null) {
      missingId = R.id.txtTitleActualStepDream;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.TextView txtTitleActualStepTwoDream = ViewBindings.findChildViewById(rootView, R.id.txtTitleActualStepTwoDream);
    if (txtTitleActualStepTwoDream == null) {
      missingId = R.id.txtTitleActualStepTwoDream;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.TextView txtTitleLastStepDream = ViewBindings.findChildViewById(rootView, R.id.txtTitleLastStepDream);
    if (txtTitleLastStepDream == null) {
      missingId = R.id.txtTitleLastStepDream;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.TextView txtTitleLastStepDreamNum = ViewBindings.findChildViewById(rootView, R.id.txtTitleLastStepDreamNum);
    if (txtTitleLastStepDreamNum == null) {
      missingId = R.id.txtTitleLastStepDreamNum;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    return new FragmentDreamPrincipalBinding((android.widget.LinearLayout) rootView, llBack, btnBack, btnCheck, btnClose, btnContinue, btnContinueDream, edtDream, flashbarContainer, flashbarContent, flashbarLayout, ivClose, ivCloseBar, lastStepLayoutDream, layoutDreamPrincipal, layoutToolbarDream, linearDreamAmount, linearDreamCategory, linearDreamName, linearDreamNameTop, llIconLeft, llToltip, llFlashbar, llFlashbarContent, mainContainer, mainLayout, nameActualStepLayoutDream, progressBar, rlSpinnerCategory, rlSpinnerSubcategory, rootContainer, sendAmountDreamLayout, spnCategory, spnSubcategory, textErrorCategory, textErrorSubcategory, tilEdtDream, tvFlashbarMessage, tvSubtitleBar, tvTitleBar, txtAccountBalanceV2, txtAccountCardLastStepDream, txtAmount, txtAmountSendDream, txtFormatAmountLastStepDream, txtNameDream, txtSubtitleActualStepDream, txtTitleActualStepDream, txtTitleActualStepTwoDream, txtTitleLastStepDream, txtTitleLastStepDreamNum);
  }
}
