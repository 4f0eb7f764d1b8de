/*
 * Fills a RecyclerView with one gray-separated row per ClsItemsResume, putting the item's group
 * title in the title view and its item text in the amount view. The list is held by reference, not
 * copied, so changes to it only show after the caller uses the adapter's notify methods. Item text
 * carrying the & marker is stripped of it and passed through Utils.Companion.formatAmount; any
 * other text is shown as it is.
 */
package mx.com.dradatro.bancadigital.movements.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume;
import mx.com.dradatro.bazdigitalmovil.R;

public class AmountItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ClsItemsResume> items;
    Context context;
    FragmentManager fragmentManager;
    boolean showAmounts;

    public AmountItemsAdapter(Context context, ArrayList<ClsItemsResume> items, FragmentManager manager, boolean showAmounts) {
        this.items = items;

        this.context = context;
        // Keeps the fragment manager that was passed in.
        this.fragmentManager = manager;
        this.showAmounts = showAmounts;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClsItemsResume item = items.get(position);
        AmountViewHolder mHolder = (AmountViewHolder) holder;
        mHolder.titleText.setText(item.getTitleGroup());

        // replaceAll takes a regex, but & has no special meaning there, so every & is removed:
        // "&1500" reaches formatAmount as "1500".
        if (item.getTitleItem().contains("&")) {
            mHolder.amountText.setText(Utils.Companion.formatAmount(item.getTitleItem().replaceAll("&", "")));
        } else {
            mHolder.amountText.setText(item.getTitleItem());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while the
        // parent's layout params still apply.
        return new AmountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_generic_gray_separator, parent, false));
    }

    private class AmountViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextViewDecimalFormat amountText;

        /**
         * The layout must use TextViewDecimalFormat for tv_item_amount, or the cast throws
         * ClassCastException when a row is created.
         */
        AmountViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_item_title);
            amountText = (TextViewDecimalFormat) itemView.findViewById(R.id.tv_item_amount);
        }
    }
}
