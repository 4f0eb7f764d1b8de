/*
 * Finds the toolbar frame and the WebView inside a given root by id and bundles them with the
 * root, with no data bound. bind checks each id in turn; the labeled block exits at the first
 * lookup that returns null, so the exception names that view's resource, and the root must be a
 * ConstraintLayout or the cast throws.
 */
package ObmeVia.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import mx.com.dradatro.bazdigitalmovil.R;

public final class WebViewBannerCodiBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout toolbar;

  public final WebView webViewBannerCodi;

  private WebViewBannerCodiBinding(ConstraintLayout rootView,
      FrameLayout toolbar, WebView webViewBannerCodi) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webViewBannerCodi = webViewBannerCodi;
  }

  public static WebViewBannerCodiBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      FrameLayout toolbar = (FrameLayout) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_view_banner_codi;
      WebView webViewBannerCodi = (WebView) rootView.findViewById(id);
      if (webViewBannerCodi == null) {
        break missingId;
      }

      return new WebViewBannerCodiBinding((ConstraintLayout) rootView, toolbar, webViewBannerCodi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
