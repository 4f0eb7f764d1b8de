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
 * View binding for layout/fragment_dream_pause.xml, in the form the Android build generates: one field per
 * view id, bound from the inflated layout.
 */
public final class FragmentDreamPauseBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.Button btnPause;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivClose;

  @NonNull
  public final android.widget.TextView tvSubtitleBar;

  @NonNull
  public final android.widget.TextView tvTitleBar;

  private FragmentDreamPauseBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.Button btnPause, @NonNull androidx.appcompat.widget.AppCompatImageView ivClose, @NonNull android.widget.TextView tvSubtitleBar, @NonNull android.widget.TextView tvTitleBar) {
    this.rootView = rootView;
    this.btnPause = btnPause;
    this.ivClose = ivClose;
    this.tvSubtitleBar = tvSubtitleBar;
    this.tvTitleBar = tvTitleBar;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDreamPauseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDreamPauseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dream_pause, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDreamPauseBinding bind(@NonNull View rootView) {
    int missingId;
    android.widget.Button btnPause = ViewBindings.findChildViewById(rootView, R.id.btn_pause);
    if (btnPause == null) {
      missingId = R.id.btn_pause;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    androidx.appcompat.widget.AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
    if (ivClose == null) {
      missingId = R.id.iv_close;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.TextView tvSubtitleBar = ViewBindings.findChildViewById(rootView, R.id.tv_subtitle_bar);
    if (tvSubtitleBar == null) {
      missingId = R.id.tv_subtitle_bar;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    android.widget.TextView tvTitleBar = ViewBindings.findChildViewById(rootView, R.id.tv_title_bar);
    if (tvTitleBar == null) {
      missingId = R.id.tv_title_bar;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    return new FragmentDreamPauseBinding((android.widget.LinearLayout) rootView, btnPause, ivClose, tvSubtitleBar, tvTitleBar);
  }
}
