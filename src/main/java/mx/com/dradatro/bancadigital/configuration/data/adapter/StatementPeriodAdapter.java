/*
 * Lists statement periods as checkable rows in a RecyclerView, reading the items from the
 * listener's getConfigurationItems on every count and bind instead of keeping its own copy. Rows
 * with an empty subtitle show only the title in their own style; the rest show a title and
 * subtitle, taken directly for AFORE accounts or split from the title otherwise. Taps are reported
 * to the listener by position through onItemSelected, and the adapter never changes an item's
 * selected flag itself.
 */
package mx.com.dradatro.bancadigital.configuration.data.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.res.ResourcesCompat;
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount;
import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.configuration.data.model.PeriodItem;
import mx.com.dradatro.bazdigitalmovil.R;

public class StatementPeriodAdapter extends RecyclerView.Adapter<StatementPeriodAdapter.StatementPeriodViewHolder> {

    ObmeVia.view8.ConfigurationView listener;
    Context context;
    Boolean enabled = false;



    /**
     * Compared with the value of TypeAccount.ACCOUNTS_AFORE to decide how the title and subtitle
     * are filled.
     */
    int accountType=0;

    public StatementPeriodAdapter(ObmeVia.view8.ConfigurationView listener, Context context,int accountType) {
        this.listener = listener;
        this.context = context;
        this.accountType = accountType;
    }

    private void selectItem(int index, View view) {
        listener.onItemSelected(index);
    }

    /**
     * Flips the checkbox from the item's stored state, not from the box's current state, then
     * reports the position; the item is not changed here.
     */
    private void toggleChecker(StatementPeriodAdapter.StatementPeriodViewHolder viewHolder, PeriodItem item, int index, View view) {
        viewHolder.checkBox.setChecked(!item.isSelected());
        selectItem(index, view);
    }

    @Override
    public int getItemCount() {
        return listener.getConfigurationItems().size();
    }

    @Override
    public void onBindViewHolder(@NonNull StatementPeriodAdapter.StatementPeriodViewHolder viewHolder, int position) {
        // Every branch sets the text, subtitle visibility, background, text colour and typeface,
        // so a recycled holder carries nothing over from the row it showed before.
        PeriodItem item = listener.getConfigurationItems().get(position);
        // The subtitle must be non-null, and an empty one selects this title-only style. A
        // BadApplication.themeMode of 0 picks the first colour of each pair; any other value picks
        // the second.
        if (item.getSubtitle().equals("")) {
            viewHolder.title.setText(item.getTitle());
            viewHolder.subtitle.setVisibility(View.GONE);
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context,
                    BadApplication.themeMode == 0 ? R.color.magicmint : R.color.moon_gray));


            viewHolder.title.setTextColor(ContextCompat.getColor(context,BadApplication.themeMode==0?R.color.charcoal_grey:R.color.sds_color_background3));
            // From Android O the regular font resource is applied; older versions keep the current
            // typeface and make it bold.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                viewHolder.title.setTypeface(ResourcesCompat.getFont(context, R.font.font_regular));
            } else {
                viewHolder.title.setTypeface(viewHolder.title.getTypeface(), Typeface.BOLD);
            }

        } else {

            if(accountType == TypeAccount.ACCOUNTS_AFORE.getValue()){

                viewHolder.title.setText(item.getTitle());
                viewHolder.subtitle.setText(item.getSubtitle());

            }else{
                // The title must contain a comma: text before the first comma becomes the title,
                // and text up to the next comma becomes the subtitle, e.g. A,B,C gives A and B; a
                // title with no comma throws.
                viewHolder.title.setText(item.getTitle().split(",")[0]);
                viewHolder.subtitle.setText(item.getTitle().split(",")[1]);
            }

            viewHolder.subtitle.setVisibility(View.VISIBLE);
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context,
                    BadApplication.themeMode == 0 ? R.color.flash_white : R.color.color_black));


            viewHolder.title.setTextColor(ContextCompat.getColor(context,BadApplication.themeMode==0?R.color.sds_color_text1:R.color.sds_color_background3));
            // Versions newer than Lollipop get the medium font resource; older ones make the
            // current typeface bold.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                viewHolder.title.setTypeface(ResourcesCompat.getFont(context, R.font.font_medium));
            } else {
                viewHolder.title.setTypeface(viewHolder.title.getTypeface(), Typeface.BOLD);
            }
        }
        // Reset from the item on each bind so a recycled checkbox never shows the previous row's
        // state.
        viewHolder.checkBox.setChecked(item.isSelected());
        // A tap on the checkbox toggles the box by itself, so only the listener is told; both
        // lambdas use the position captured at bind time.
        viewHolder.checkBox.setOnClickListener(v -> selectItem(position, v));
        viewHolder.content.setOnClickListener(v -> toggleChecker(viewHolder, item, position, v));
    }

    @NonNull
    @Override
    public StatementPeriodAdapter.StatementPeriodViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_account_statements_period, viewGroup, false);
        return new StatementPeriodAdapter.StatementPeriodViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Looks up the row's views once per holder, so each bind only sets their content.
     */
    public class StatementPeriodViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatCheckBox checkBox;
        public final TextView title;
        public final TextView subtitle;

        public final View separator;
        public final LinearLayout content;

        public StatementPeriodViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.chk_item);
            title = itemView.findViewById(R.id.txv_title);
            subtitle = itemView.findViewById(R.id.txv_subtitle);
            separator = itemView.findViewById(R.id.view_separator_footer);
            content=itemView.findViewById(R.id.ll_content);

        }
    }
}
