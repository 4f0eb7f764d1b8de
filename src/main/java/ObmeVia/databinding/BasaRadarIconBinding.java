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
 * Binding of the radar icon (layout basa_radar_icon): the container the ripple rings are added
 * to, and the badge (circle and text) with the count of people found.
 */
public final class BasaRadarIconBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RelativeLayout basaClIconContainer;

    @NonNull
    public final ImageView basaIvCircleCount;

    @NonNull
    public final TextView basaTvCount;

    private BasaRadarIconBinding(@NonNull View rootView, @NonNull RelativeLayout basaClIconContainer,
                                 @NonNull ImageView basaIvCircleCount, @NonNull TextView basaTvCount) {
        this.rootView = rootView;
        this.basaClIconContainer = basaClIconContainer;
        this.basaIvCircleCount = basaIvCircleCount;
        this.basaTvCount = basaTvCount;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BasaRadarIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(R.layout.basa_radar_icon, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BasaRadarIconBinding bind(@NonNull View rootView) {
        return new BasaRadarIconBinding(rootView,
                (RelativeLayout) rootView.findViewById(R.id.basa_cl_icon_container),
                (ImageView) rootView.findViewById(R.id.basa_iv_circle_count),
                (TextView) rootView.findViewById(R.id.basa_tv_count));
    }
}
