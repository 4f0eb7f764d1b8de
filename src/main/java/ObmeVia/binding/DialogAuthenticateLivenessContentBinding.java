package ObmeVia.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import mx.com.dradatro.bancadigital.configuration.data.adapter.CustomViewPager;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Holds the views of dialog_authenticate_liveness_content: the tutorial pager with its tab dots,
 * the title, the back arrow and the continue button.
 */
public final class DialogAuthenticateLivenessContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textViewTitleScreen;

  @NonNull
  public final CustomViewPager viewPager;

  private DialogAuthenticateLivenessContentBinding(@NonNull View rootView, @NonNull Button buttonContinue,
      @NonNull ImageView imageViewBack, @NonNull TabLayout tabLayout, @NonNull TextView textViewTitleScreen,
      @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.imageViewBack = imageViewBack;
    this.tabLayout = tabLayout;
    this.textViewTitleScreen = textViewTitleScreen;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Binds an inflated dialog_authenticate_liveness_content layout; throws when one of its views is
   * missing.
   */
  @NonNull
  public static DialogAuthenticateLivenessContentBinding bind(@NonNull View rootView) {
    Button buttonContinue = rootView.findViewById(R.id.button_continue);
    ImageView imageViewBack = rootView.findViewById(R.id.image_view_back);
    TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
    TextView textViewTitleScreen = rootView.findViewById(R.id.text_view_title_screen);
    CustomViewPager viewPager = rootView.findViewById(R.id.view_pager);
    if (buttonContinue == null || imageViewBack == null || tabLayout == null || textViewTitleScreen == null
        || viewPager == null) {
      throw new NullPointerException("Missing required view in dialog_authenticate_liveness_content");
    }
    return new DialogAuthenticateLivenessContentBinding(rootView, buttonContinue, imageViewBack, tabLayout,
        textViewTitleScreen, viewPager);
  }
}
