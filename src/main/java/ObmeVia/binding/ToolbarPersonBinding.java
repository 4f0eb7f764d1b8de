package ObmeVia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * View binding for the toolbar_person layout: one field per view the callers use, found by id under
 * the given root. bind throws when a required view is missing.
 */
public final class ToolbarPersonBinding {
    private final View rootView;

    public final ImageView backIcon;
    public final LinearLayout containerLayout;
    public final AppCompatImageView ivBack;
    public final ConstraintLayout linearSubtituloToolbar;
    public final ProgressBar progressBar;
    public final ConstraintLayout toolbarContainer;
    public final TextView tvSubtitleBar;
    public final TextView tvTitleBar;
    // The same view as ivBack, as some callers name it.
    public final AppCompatImageView icBack;

    private ToolbarPersonBinding(View rootView, ImageView backIcon, LinearLayout containerLayout, AppCompatImageView ivBack, ConstraintLayout linearSubtituloToolbar, ProgressBar progressBar, ConstraintLayout toolbarContainer, TextView tvSubtitleBar, TextView tvTitleBar) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.containerLayout = containerLayout;
        this.ivBack = ivBack;
        this.linearSubtituloToolbar = linearSubtituloToolbar;
        this.progressBar = progressBar;
        this.toolbarContainer = toolbarContainer;
        this.tvSubtitleBar = tvSubtitleBar;
        this.tvTitleBar = tvTitleBar;
        this.icBack = ivBack;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarPersonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.toolbar_person, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarPersonBinding bind(@NonNull View rootView) {
        ImageView backIcon = rootView.findViewById(R.id.back_icon);
        if (backIcon == null) {
            throw missing(rootView, R.id.back_icon);
        }
        LinearLayout containerLayout = rootView.findViewById(R.id.container_layout);
        if (containerLayout == null) {
            throw missing(rootView, R.id.container_layout);
        }
        AppCompatImageView ivBack = rootView.findViewById(R.id.iv_back);
        if (ivBack == null) {
            throw missing(rootView, R.id.iv_back);
        }
        ConstraintLayout linearSubtituloToolbar = rootView.findViewById(R.id.linear_subtitulo_toolbar);
        if (linearSubtituloToolbar == null) {
            throw missing(rootView, R.id.linear_subtitulo_toolbar);
        }
        ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
        if (progressBar == null) {
            throw missing(rootView, R.id.progress_bar);
        }
        ConstraintLayout toolbarContainer = rootView.findViewById(R.id.toolbar_container);
        if (toolbarContainer == null) {
            throw missing(rootView, R.id.toolbar_container);
        }
        TextView tvSubtitleBar = rootView.findViewById(R.id.tv_subtitle_bar);
        if (tvSubtitleBar == null) {
            throw missing(rootView, R.id.tv_subtitle_bar);
        }
        TextView tvTitleBar = rootView.findViewById(R.id.tv_title_bar);
        if (tvTitleBar == null) {
            throw missing(rootView, R.id.tv_title_bar);
        }
        return new ToolbarPersonBinding(rootView, backIcon, containerLayout, ivBack, linearSubtituloToolbar, progressBar, toolbarContainer, tvSubtitleBar, tvTitleBar);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
