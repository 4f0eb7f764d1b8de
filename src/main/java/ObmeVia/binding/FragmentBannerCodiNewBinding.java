package ObmeVia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * View binding for the fragment_banner_codi_new layout: one field per view the callers use, found by id under
 * the given root. bind throws when a required view is missing.
 */
public final class FragmentBannerCodiNewBinding {
    private final LinearLayout rootView;

    public final WebView webView;

    private FragmentBannerCodiNewBinding(LinearLayout rootView, WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBannerCodiNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBannerCodiNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_banner_codi_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBannerCodiNewBinding bind(@NonNull View rootView) {
        WebView webView = rootView.findViewById(R.id.webView);
        if (webView == null) {
            throw missing(rootView, R.id.webView);
        }
        return new FragmentBannerCodiNewBinding((LinearLayout) rootView, webView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
