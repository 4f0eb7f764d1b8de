/*
 * Builds one ViewPager page per card, showing the card number in groups of four, a status icon and
 * a background image looked up by the card's image name. The pager calls getCount for the page
 * total, instantiateItem to inflate, fill and attach a page, isViewFromObject to match the
 * returned key to its view, and destroyItem to detach it. The card list is kept by reference, so
 * its size at each getCount call sets the page count.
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

import ObmeVia.view8.CardsView;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.configuration.data.model.CardDetailResponse;
import mx.com.dradatro.bancadigital.configuration.data.model.ImageUtils;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Clase que actua como adapter para utilizar un view pager personalizado
 *
 */
public class CardPagerAdapter extends PagerAdapter {
    final Context context;
    final CardsView listener;
    final LayoutInflater inflater;
    final List<CardDetailResponse> cards;

    public CardPagerAdapter(Context context, List<CardDetailResponse> cards, CardsView listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.cards = cards;
    }

    /**
     * instantiateItem returns the page view itself as its key, so an identity comparison is
     * enough.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, Object o) {
        return view == o;
    }

    /**
     * The cast requires the root of the inflated page layout to be a RelativeLayout; any other
     * root type throws here.
     */
    @Override
    public void destroyItem(ViewGroup container,int position,Object object) {
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.layout_config_card_view_pager_, container, false);


        TextView   cardNumberTv = itemView.findViewById(R.id.tv_virtual_card_number);
        ImageView blockIv = itemView.findViewById(R.id.iv_block);
        ImageView cardBackgroundIv = itemView.findViewById(R.id.iv_card_background);


        // Any failure while filling the page, such as a null card number or one shorter than 16
        // characters, is logged, and the page is still attached with whatever was set before the
        // failure.
        try {
            CardDetailResponse card = this.cards.get(position);
            String cardNumberFormat = card.getCardNumber();

            // Splits the first 16 characters into four groups, e.g. 1234567812345678 becomes 1234
            // 5678 1234 5678; any characters after the sixteenth are dropped.
            cardNumberTv.setText(cardNumberFormat.substring(0, 4) + " " + cardNumberFormat.substring(4, 8) + " "
                    + cardNumberFormat.substring(8, 12) + " " + cardNumberFormat.substring(12, 16));

            if ("BLOQUEADA".equals(card.getStatus())) {
                blockIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_card_block));
            } else if ("CANCELADA".equals(card.getStatus())
                    || "ROBADA".equals(card.getStatus()) || "PERDIDA".equals(card.getStatus())) {
                blockIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_card_warning));

            } else {
                // Statuses other than the four listed get no icon, and the view is removed from
                // layout so it takes no space.
                blockIv.setImageDrawable(null);
                blockIv.setVisibility(View.GONE);
            }

            if ("img_acertum_debito".equals(card.getImageName())|| "img_bienestar".equals(card.getImageName())) {
                cardNumberTv.setTextColor(Color.GRAY);
            }else{
                cardNumberTv.setTextColor(Color.WHITE);
            }
            // getIdentifier returns 0 when no drawable of that name exists in this package; when
            // no bitmap is decoded, the layout's own background stays.
            int imageId = context.getResources().getIdentifier(card.getImageName(), "drawable", context.getPackageName());
            final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imageId);
            if(bitmap != null) {
                cardBackgroundIv.setImageBitmap(ImageUtils.roundCorners(bitmap, 60));
            }

        } catch (Exception e) {
            AppLogger.logException(CardPagerAdapter.class.getCanonicalName(), e.getMessage(), e.getCause());
        }
        // ViewPager expects the page to be added to the container here before it is returned as
        // the key.
        container.addView(itemView);
        return itemView;
    }
}
