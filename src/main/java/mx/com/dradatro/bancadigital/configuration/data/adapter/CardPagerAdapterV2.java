/*
 * Builds one ViewPager page per card with its own page layout: the card number in groups of four,
 * an icon for blocked or problem statuses, a number colour picked from the image name, and a
 * background chosen by card type before falling back to the image name. The pager drives it
 * through getCount, instantiateItem, isViewFromObject and destroyItem. Pages are inflated fresh on
 * each instantiateItem call, and the card list is read by reference, so its current size sets the
 * page count.
 */
package mx.com.dradatro.bancadigital.configuration.data.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.configuration.data.model.CardDetailResponse;
import mx.com.dradatro.bancadigital.configuration.data.model.ImageUtils;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Clase que actua como adapter para utilizar un view pager personalizado
 *
 */
public class CardPagerAdapterV2 extends PagerAdapter {
    final Context context;
    final LayoutInflater inflater;
    final List<CardDetailResponse> cards;

    public CardPagerAdapterV2(Context context, List<CardDetailResponse> cards) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.cards = cards;
    }

    /**
     * The page view is its own key, so an identity comparison is enough.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, Object o) {
        return view == o;
    }

    /**
     * The root of the inflated page layout must be a RelativeLayout, or this cast throws.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.layout_config_card_view_pager_v2, container, false);


        TextView cardNumberTv = itemView.findViewById(R.id.tv_virtual_card_number);
        ImageView blockIv = itemView.findViewById(R.id.iv_block);
        ImageView cardBackgroundIv = itemView.findViewById(R.id.iv_card_background);


        // Any failure while filling the page, such as a null or too-short card number, is logged,
        // and the page is still attached with whatever was already set.
        try {
            CardDetailResponse card = this.cards.get(position);
            String cardNumberFormat = card.getCardNumber();

            // Takes the first 16 characters in groups of four, e.g. 1234567812345678 shows as 1234
            // 5678 1234 5678; later characters are dropped.
            cardNumberTv.setText(cardNumberFormat.substring(0, 4) + " " + cardNumberFormat.substring(4, 8) + " "
                    + cardNumberFormat.substring(8, 12) + " " + cardNumberFormat.substring(12, 16));

            if ("BLOQUEADA".equals(card.getStatus())) {
                blockIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_card_block));
            } else if ("CANCELADA".equals(card.getStatus())
                    || "ROBADA".equals(card.getStatus()) || "PERDIDA".equals(card.getStatus())) {
                blockIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_card_warning));

            } else {
                // Any status other than the four listed shows no icon, and the view is removed
                // from layout.
                blockIv.setImageDrawable(null);
                blockIv.setVisibility(View.GONE);
            }

            // The number colour follows the image name even when the card type below overrides the
            // background, so an S7 or R7 card with one of these three names still gets the
            // sds_color_text2 colour.
            if ("img_acertum_debito".equals(card.getImageName())
                    || "img_bienestar".equals(card.getImageName())
                    || "img_bienestar_mc".equals(card.getImageName())) {
                cardNumberTv.setTextColor(ContextCompat.getColor(context, R.color.sds_color_text2));
            } else {
                cardNumberTv.setTextColor(Color.WHITE);
            }
            String cardImage = "";
            // Card types S7 and R7 always use the fixed backgrounds img_credito_oro_mc and
            // img_credito_oro, whatever image name the card carries; every other type uses its
            // image name.
            if ("S7".equals(card.getCardType())) {
                cardImage = "img_credito_oro_mc";
            } else if ("R7".equals(card.getCardType())) {
                cardImage = "img_credito_oro";
            } else {
                cardImage = card.getImageName();
            }

            // getIdentifier returns 0 when no drawable of that name exists in this package; when
            // no bitmap is decoded, the layout's own background is kept.
            int imageId = context.getResources().getIdentifier(cardImage, "drawable", context.getPackageName());
            final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imageId);
            if (bitmap != null) {
                cardBackgroundIv.setImageBitmap(ImageUtils.roundCorners(bitmap, 60));
            }

        } catch (Exception e) {
            AppLogger.logException(CardPagerAdapterV2.class.getCanonicalName(), e.getMessage(), e.getCause());
        }
        // ViewPager expects the page to be in the container before it is returned.
        container.addView(itemView);
        return itemView;
    }
}
