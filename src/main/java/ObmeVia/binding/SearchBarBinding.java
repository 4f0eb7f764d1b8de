/*
 * Binds a search bar layout whose root is a LinearLayout, giving typed access to its edit text,
 * back and close images, background and container layouts, and text-input wrapper. The static bind
 * method looks up each child by id in turn. It builds the holder only when every lookup succeeds;
 * otherwise it throws an exception carrying the resource name of the first id it did not find.
 */
package ObmeVia.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;

import mx.com.dradatro.bazdigitalmovil.R;

public final class SearchBarBinding {
  /**
   * Kept private; the same root view is exposed publicly as searchRoot.
   */
  private final LinearLayout rootView;

  public final EditText searchEditText;

  public final ImageView backButton;

  public final ImageView closeButton;

  public final LinearLayout searchBackground;

  public final LinearLayout searchContainer;

  public final LinearLayout searchRoot;

  public final TextInputLayout searchInputLayout;

  private SearchBarBinding(LinearLayout rootView, EditText searchEditText,
      ImageView backButton, ImageView closeButton,
      LinearLayout searchBackground, LinearLayout searchContainer,
      LinearLayout searchRoot, TextInputLayout searchInputLayout) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.searchBackground = searchBackground;
    this.searchContainer = searchContainer;
    this.searchRoot = searchRoot;
    this.searchInputLayout = searchInputLayout;
  }

  public static SearchBarBinding bind(View rootView) {
    int id;
    missingId: {
      // Field names differ from the ids; searchEditText, for example, is found under
      // edt_search_v2.
      id = R.id.edt_search_v2;
      EditText searchEditText = (EditText) rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.iv_back_search;
      ImageView backButton = (ImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_close_search_v2;
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ll_background_search_v2;
      LinearLayout searchBackground = (LinearLayout) rootView.findViewById(id);
      if (searchBackground == null) {
        break missingId;
      }

      id = R.id.ll_edt_search_v2;
      LinearLayout searchContainer = (LinearLayout) rootView.findViewById(id);
      if (searchContainer == null) {
        break missingId;
      }

      // The root itself becomes searchRoot without a lookup, so it gets no missing-view check; a
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout searchRoot = (LinearLayout) rootView;

      id = R.id.til_edt_search_v2;
      TextInputLayout searchInputLayout = (TextInputLayout) rootView.findViewById(id);
      if (searchInputLayout == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as searchRoot.
      return new SearchBarBinding((LinearLayout) rootView, searchEditText, backButton, closeButton,
          searchBackground, searchContainer, searchRoot, searchInputLayout);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
