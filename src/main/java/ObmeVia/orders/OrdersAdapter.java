/*
 * Shows OrdersGenericPOJO rows, each with a title, name, amount, a text line, a lateness message
 * and an optional progress bar colored by status. setOrders must run before the list is attached,
 * since getItemCount and binding read the stored list. For a row with a progress bar, binding
 * starts a ProgressAnimator thread. That thread posts ProgressStep runnables through a Handler
 * made during bind, stepping the bar every 20 ms. Taps are forwarded by position to
 * OrderClickListener only when there is more than one order.
 */
package ObmeVia.orders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ObmeVia.format2.StringFormatter;
import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO;
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat;
import mx.com.dradatro.bazdigitalmovil.R;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.OrderViewHolder> {

    private Context context;
    OrderClickListener listener;
    ArrayList<OrdersGenericPOJO> orders;
    private String periodLabel;

    public interface OrderClickListener {
        void onDetailRequested(int position);
    }

    // Constructor
    public OrdersAdapter(Context context, OrderClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onBindViewHolder(final OrderViewHolder holder, final int position) {

        // Views are recycled, so the branches below set visibility both ways; otherwise a reused
        // holder could keep a hidden title, amount or later-layout from a previous order.
        final OrdersGenericPOJO order = orders.get(position);
        // The Handler attaches to the looper of the thread running onBindViewHolder, normally the
        // main thread, and that is where each ProgressStep touches the bar.
        final Handler handler = new Handler();

        // Arrow image visibility
        holder.arrowImage.setVisibility(order.isShowArrow() ? View.VISIBLE : View.GONE);

        // Color line visibility
        holder.colorLine.setVisibility(View.INVISIBLE);

        // Progress bar visibility
        holder.progressFrame.setVisibility(!order.isShowProgressBar() ? View.GONE : View.VISIBLE);

        // Status 2 and status 3 get their own colors, and any other status gets the primary color.
        // Lollipop and later tint the progress; older versions color-filter its drawable.
        if (order.isShowProgressBar()) {

            // Set progress bar color
            int progressColor = colorForStatus(order.getNumberOne());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, progressColor)));
            } else {
                holder.progressBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(context, progressColor), PorterDuff.Mode.SRC_ATOP);
            }

            // Animate progress bar
            new Thread(new ProgressAnimator(this, order, handler, holder)).start();

            // The bar is set to its final percentage at once while the thread replays the climb
            // from 1; for example, weeks2 12 and weeks1 3 give percentOf 300 / 12 = 25.
            holder.progressBar.setProgress(percentOf(order.getWeeks2(), order.getWeeks1()));
        }

        holder.laterLayout.setVisibility(View.VISIBLE);
        // A positive late count is shown in the secondary color, with the period unit made
        // singular for exactly one: count 1 with "Semanas" reads "1 semana", while count 3 keeps
        // "3 Semanas".
        if (order.getNumberTwo() > 0) {

            if (order.getNumberTwo() == 1) {
                holder.weeksLaterText.setText("Tienes un atraso de " + order.getNumberTwo() + " " + toPeriodUnit(order.getPeriodicidad()));
            } else {
                holder.weeksLaterText.setText("Tienes un atraso de " + order.getNumberTwo() + " " + order.getPeriodicidad());
            }
            holder.weeksLaterText.setTextColor(ContextCompat.getColor(context, R.color.sds_color_secondary3));

        } else {

            // With no delay, extra value 1 shows the on-time message in the colors saved when the
            // holder was made, undoing a late color left by an earlier bind; any other value hides
            // the whole lateness row.
            if (order.getNumberExtra() == 1) {
                holder.weeksLaterText.setText("¡Aún estás a tiempo de pagar sin intereses!");
                holder.weeksLaterText.setTextColor(holder.weeksLaterDefaultColors);
            } else {
                holder.laterLayout.setVisibility(View.GONE);
            }
        }

        if (!order.getTitle().isEmpty()) {
            holder.titleText.setText(order.getTitle());
            holder.titleText.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        if (!order.getTextFirstLine().isEmpty()) {
            holder.nameText.setText(order.getTextFirstLine());
            holder.nameText.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setVisibility(View.GONE);
        }

        // Zero hides the amount, so an order whose amount is exactly 0 shows no amount line.
        if (order.getAmount() != 0) {
            holder.amountText.setText(StringFormatter.formatUsdCurrency(order.getAmount()));
            holder.amountText.setVisibility(View.VISIBLE);
        } else {
            holder.amountText.setVisibility(View.GONE);
        }

        if (!order.getTextWeeks().isEmpty()) {
            holder.secondText.setText(order.getTextWeeks());
            holder.secondText.setVisibility(View.VISIBLE);
        } else {
            holder.secondText.setVisibility(View.GONE);
        }

        // A lone order, or one flagged by isBooleanThree, loses its arrow and click listener even
        // when isShowArrow asked for the arrow.
        if (getItemCount() > 1 && !order.isBooleanThree()) {
            holder.itemLayout.setOnClickListener(view -> {
                // The position passed to onDetailRequested is the one captured at bind time.
                onItemTapped(position, view);
            });
        } else {
            holder.arrowImage.setVisibility(View.GONE);
            holder.itemLayout.setOnClickListener(null);
        }
    }

    // Single item, single view
    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemDetail = LayoutInflater.from(context).inflate(R.layout.item_orders_detail, parent, false);
        OrderViewHolder orderViewHolder = new OrderViewHolder(itemDetail);

        return orderViewHolder;
    }

    // Update list
    public void setOrders(ArrayList<OrdersGenericPOJO> data, String period) {
        this.orders = data;
        this.periodLabel = period;
    }

    private void onItemTapped(int position, View view) {
        listener.onDetailRequested(position);
    }

    @Override
    public int getItemCount() {
        // Throws if setOrders has not yet run, because orders starts out null.
        return orders.size();
    }

    private String toPeriodUnit(String period) {
        // Matching ignores case, and any unknown period falls back to "semana".
        switch (period.toLowerCase()) {
            case "semanas":
                return "semana";
            case "quincenas":
                return "quincena";
            case "meses":
                return "mes";
        }
        return "semana";
    }

    final int percentOf(int number, int percentage) {
        // Gives percentage as a share of number, times 100 and truncated: percentOf(12, 5) is 500
        // / 12 = 41. number must not be zero.
        return ((percentage * 100) / number);
    }

    private int colorForStatus(int status) {
        switch (status) {
            case 2:
                 return R.color.sds_color_secondary3;
            case 3:
                return R.color.sds_color_system_error1_dark;
            default:
                return R.color.sds_color_primary;
        }
    }

    // View holder
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        // On time status
        public TextView weeksLaterText;
        public ColorStateList weeksLaterDefaultColors;
        public LinearLayout laterLayout;
        public RelativeLayout itemLayout;
        // Text
        public TextView titleText;
        public LinearLayout colorLine;
        public TextView nameText;
        public TextView secondText;
        public TextViewDecimalFormat amountText;
        // Progress bar
        public ProgressBar progressBar;
        // Arrow image
        public ImageView arrowImage;
        // Progress frame layout
        public FrameLayout progressFrame;

        public OrderViewHolder(View v) {
            super(v);

            // On time
            weeksLaterText = (TextView) v.findViewById(R.id.tv_weeks_later);
            // The original text colors are saved before any bind recolors the view, so the on-time
            // branch can restore them.
            weeksLaterDefaultColors = weeksLaterText.getTextColors();
            laterLayout = (LinearLayout) v.findViewById(R.id.ll_later);
            itemLayout = (RelativeLayout) v.findViewById(R.id.item_order_detail);

            // Text
            titleText = (TextView) v.findViewById(R.id.tv_title_card);
            colorLine = (LinearLayout) v.findViewById(R.id.ll_line_color);
            nameText = (TextView) v.findViewById(R.id.tv_name_credit);
            secondText = (TextView) v.findViewById(R.id.tv_seconde_text);
            amountText = v.findViewById(R.id.tvdf_amount_card);

            // Progress bar
            progressBar =  v.findViewById(R.id.progressBar_weeks_to_pay);

            // Arrow image
            arrowImage = (ImageView) v.findViewById(R.id.iv_arrow_list_dream);

            // Progress frame layout
            progressFrame = (FrameLayout) v.findViewById(R.id.fl_preogressbar_complete);
        }
    }
}
