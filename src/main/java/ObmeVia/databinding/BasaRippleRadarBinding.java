package ObmeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Binding of the ripple radar (layout basa_ripple_radar): the container the ripple rings are
 * added to, the container of the devices fragment, the owner's icon, picture, initials and name,
 * the place name and place info labels, and the "see more" block with its list.
 */
public final class BasaRippleRadarBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RelativeLayout circlesContainer;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ImageView firstIconView;

    @NonNull
    public final ImageView ivProfileImage;

    @NonNull
    public final TextView tvInitials;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView basaTvPlaceName;

    @NonNull
    public final TextView basaTvPlaceInfo;

    @NonNull
    public final LinearLayout clSeeMore;

    @NonNull
    public final TextView lblBtnSeeMore;

    @NonNull
    public final RecyclerView rvMore;

    private BasaRippleRadarBinding(@NonNull View rootView, @NonNull RelativeLayout circlesContainer,
                                   @NonNull FrameLayout fragmentContainer, @NonNull ImageView firstIconView,
                                   @NonNull ImageView ivProfileImage, @NonNull TextView tvInitials,
                                   @NonNull TextView tvName, @NonNull TextView basaTvPlaceName,
                                   @NonNull TextView basaTvPlaceInfo, @NonNull LinearLayout clSeeMore,
                                   @NonNull TextView lblBtnSeeMore, @NonNull RecyclerView rvMore) {
        this.rootView = rootView;
        this.circlesContainer = circlesContainer;
        this.fragmentContainer = fragmentContainer;
        this.firstIconView = firstIconView;
        this.ivProfileImage = ivProfileImage;
        this.tvInitials = tvInitials;
        this.tvName = tvName;
        this.basaTvPlaceName = basaTvPlaceName;
        this.basaTvPlaceInfo = basaTvPlaceInfo;
        this.clSeeMore = clSeeMore;
        this.lblBtnSeeMore = lblBtnSeeMore;
        this.rvMore = rvMore;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BasaRippleRadarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        View root = inflater.inflate(R.layout.basa_ripple_radar, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BasaRippleRadarBinding bind(@NonNull View rootView) {
        return new BasaRippleRadarBinding(rootView,
                (RelativeLayout) rootView.findViewById(R.id.circles_container),
                (FrameLayout) rootView.findViewById(R.id.fragment_container),
                (ImageView) rootView.findViewById(R.id.first_icon_view),
                (ImageView) rootView.findViewById(R.id.iv_profile_image),
                (TextView) rootView.findViewById(R.id.tv_initials),
                (TextView) rootView.findViewById(R.id.tv_name),
                (TextView) rootView.findViewById(R.id.basa_tv_place_name),
                (TextView) rootView.findViewById(R.id.basa_tv_place_info),
                (LinearLayout) rootView.findViewById(R.id.cl_see_more),
                (TextView) rootView.findViewById(R.id.lbl_btn_see_more),
                (RecyclerView) rootView.findViewById(R.id.rv_more));
    }
}
