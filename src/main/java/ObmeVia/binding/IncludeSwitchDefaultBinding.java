package ObmeVia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * View binding for the include_switch_default layout: one field per view the callers use, found by id under
 * the given root. bind throws when a required view is missing.
 */
public final class IncludeSwitchDefaultBinding {
    private final View rootView;

    public final SwitchCompat switchCompat;
    public final TextView textViewTitle;
    public final TextView textViewDescription;

    private IncludeSwitchDefaultBinding(View rootView, SwitchCompat switchCompat, TextView textViewTitle, TextView textViewDescription) {
        this.rootView = rootView;
        this.switchCompat = switchCompat;
        this.textViewTitle = textViewTitle;
        this.textViewDescription = textViewDescription;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeSwitchDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeSwitchDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.include_switch_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeSwitchDefaultBinding bind(@NonNull View rootView) {
        SwitchCompat switchCompat = rootView.findViewById(R.id.switch_compat);
        if (switchCompat == null) {
            throw missing(rootView, R.id.switch_compat);
        }
        TextView textViewTitle = rootView.findViewById(R.id.text_view_title);
        if (textViewTitle == null) {
            throw missing(rootView, R.id.text_view_title);
        }
        TextView textViewDescription = rootView.findViewById(R.id.text_view_description);
        if (textViewDescription == null) {
            throw missing(rootView, R.id.text_view_description);
        }
        return new IncludeSwitchDefaultBinding(rootView, switchCompat, textViewTitle, textViewDescription);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
