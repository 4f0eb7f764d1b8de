/*
 * Declares the abstract binding base for a screen made of a toolbar and a WebView. Both are stored
 * as final fields set once by the constructor, and localFieldCount is passed straight to
 * ViewDataBinding.
 */
package ObmeVia.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;

/**
 * Binding base que expone:
 *  - toolbar  (EKTToolbar)
 *  - webView  (WebView)
 */
public abstract class WebViewBinding extends ViewDataBinding {

    public final EKTToolbar toolbar;
    public final WebView    webView;

    protected WebViewBinding(Object component,
                             View root,
                             int localFieldCount,
                             EKTToolbar toolbar,
                             WebView webView) {
        super(component, root, localFieldCount);
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
