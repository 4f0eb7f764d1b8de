/*
 * Binds the onboarding pager layout by finding its continue button, back image, tab layout, title
 * text and view pager under a ConstraintLayout root. The static bind method resolves each view in
 * turn. It either returns a holder with all five views or throws an exception naming the first one
 * it could not find. Nothing is cached between calls, so each call searches the view tree again.
 */
package ObmeVia.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import mx.com.dradatro.bazdigitalmovil.R;

public final class OnboardingPagerBinding {
  private final ConstraintLayout rootView;

  public final AppCompatButton buttonContinue;

  public final AppCompatImageView imageViewBack;

  public final TabLayout tabLayout;

  public final AppCompatTextView titleText;

  public final ViewPager viewPager;

  private OnboardingPagerBinding(ConstraintLayout rootView,
      AppCompatButton buttonContinue, AppCompatImageView imageViewBack,
      TabLayout tabLayout, AppCompatTextView titleText,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.imageViewBack = imageViewBack;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  /**
   * rootView must be the layout's ConstraintLayout root, or the cast at the end throws
   * ClassCastException even when every child is present.
   */
  public static OnboardingPagerBinding bind(View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id just tried,
    // so the code after the block can report which view was missing.
    missingId: {
      id = R.id.buttonContinue;
      AppCompatButton buttonContinue = (AppCompatButton) rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.imageViewBack;
      AppCompatImageView imageViewBack = (AppCompatImageView) rootView.findViewById(id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The titleText field is found under textViewTitleScreen, not under an id matching the field
      // name.
      id = R.id.textViewTitleScreen;
      AppCompatTextView titleText = (AppCompatTextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new OnboardingPagerBinding((ConstraintLayout) rootView, buttonContinue, imageViewBack,
          tabLayout, titleText, viewPager);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and the
    // error is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
