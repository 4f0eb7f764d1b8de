package ObmeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Binding of a row of the radar's "see more" list (layout item_more): the row, the device's
 * coloured icon with its initials, and its first and last name.
 */
public final class ItemMoreBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView tvInitials;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvLastName;

    private ItemMoreBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
                            @NonNull TextView tvInitials, @NonNull TextView tvName,
                            @NonNull TextView tvLastName) {
        this.rootView = rootView;
        this.container = rootView;
        this.iconView = iconView;
        this.tvInitials = tvInitials;
        this.tvName = tvName;
        this.tvLastName = tvLastName;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_more, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMoreBinding bind(@NonNull View rootView) {
        return new ItemMoreBinding((RelativeLayout) rootView,
                (ImageView) rootView.findViewById(R.id.icon_view),
                (TextView) rootView.findViewById(R.id.tv_initials),
                (TextView) rootView.findViewById(R.id.tv_name),
                (TextView) rootView.findViewById(R.id.tv_last_name));
    }
}
