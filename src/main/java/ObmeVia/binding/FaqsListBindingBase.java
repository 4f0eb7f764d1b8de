package ObmeVia.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;

/**
 * Base type for the FAQ list layout: a toolbar, a description and a RecyclerView.
 */
public abstract class FaqsListBindingBase extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final EKTToolbar toolbar;
    public final TextView descriptionView;
    /** The description, under the name the FAQ list uses; the same view as descriptionView. */
    public final TextView tvDescriptionForFaq;
    
    protected FaqsListBindingBase(final Object o, final View view, final int n, final RecyclerView recyclerView, final EKTToolbar toolbar, final TextView descriptionView) {
        super(o, view, n);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.descriptionView = descriptionView;
        this.tvDescriptionForFaq = descriptionView;
    }
}
