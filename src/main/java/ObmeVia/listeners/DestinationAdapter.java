/*
 * RecyclerView adapter that shows a mixed list of section headers, contacts and own accounts,
 * choosing each row's layout from the item's getPosition() value (0 header, 1 contact, 2 account),
 * with text search through Android's Filter. The full list is kept in items and the shown list in
 * filteredItems. Filtering builds a new shown list, and publishResults swaps it in together with
 * the query, which onBindViewHolder passes to SearchHighlighter for contact rows. Both
 * constructors make filteredItems the same list object as items, so before any filtering the
 * adapter shows the caller's own list.
 */
package ObmeVia.listeners;

import ObmeVia.format2.StringFormatter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.util.SearchHighlighter;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination;
import mx.com.dradatro.bancadigital.sendmoney.util.AvatarDrawable;
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter;
import mx.com.dradatro.bazdigitalmovil.R;

public class DestinationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * These values must match what ClsItemsDestination.getPosition() returns, because
     * getItemViewType returns that value directly and onCreateViewHolder switches on it.
     */
    private final int viewTypeHeader = 0;
    private final int viewTypeContact = 1;
    private final int viewTypeAccount = 2;
    /**
     * Source list that every filter pass reads, so each search starts again from the full set
     * rather than narrowing the previous result.
     */
    private ArrayList<ClsItemsDestination> items;
    private ArrayList<ClsItemsDestination> filteredItems;
    /**
     * Set only by the two-argument constructor and read when choosing contact balance colours.
     */
    private Context context;
    /**
     * Last published query, empty until the first filter result arrives, so rows are first bound
     * with no highlighting.
     */
    private String searchText = "";


    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // This local shadows the searchText field; the field changes only in
                // publishResults.
                String searchText = constraint.toString();
                ArrayList<ClsItemsDestination> filteredItems;

                // An empty query returns the source list itself, not a copy, so the shown list and
                // the source become the same object again.
                if (searchText.isEmpty()) {
                    filteredItems = items;
                } else {
                    ArrayList<ClsItemsDestination> filteredList = new ArrayList<>();
                    // Remembers the most recent header, which relies on each header preceding its
                    // section's items. A header whose following items all fail to match never
                    // enters the result. For example, [H1, A, B, H2, C] with B and C matching
                    // gives [H1, B, H2, C].
                    ClsItemsDestination tempHeader = null;
                    for (ClsItemsDestination item : items) {
                        if (item.getPosition() == 0){
                            tempHeader = new ClsItemsDestination();
                            tempHeader = item;
                        }

                        // Only non-header rows are tested; headers reach the result only through
                        // tempHeader.
                        if (item.getPosition() > 0) {
                            // Matching is a case-insensitive substring test on the title and three
                            // subtitles. Subtitle one is stripped of non-alphanumerics first, so
                            // the query 1234 matches 12-34, but the query 12-34 does not.
                            if (item.getTitle().toLowerCase().contains(searchText.toLowerCase())
                                    || item.getSubtitleOne().replaceAll("[^A-Za-z0-9]", "").toLowerCase().contains(searchText.toLowerCase())
                                    || item.getSubtitleTwo().toLowerCase().contains(searchText.toLowerCase())
                                    || item.getSubtitleThree().toLowerCase().contains(searchText.toLowerCase())) {
                                // A header is only added before its first matching item
                                if (tempHeader!=null){
                                    filteredList.add(tempHeader);
                                    tempHeader = null;
                                }

                                filteredList.add(item);
                            }
                        }
                    }
                    filteredItems = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredItems;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Android runs performFiltering on a background thread and publishes here on the
                // UI thread, so the shown list and the query are replaced only on that thread,
                // followed by a full refresh.
                searchText = constraint.toString();
                filteredItems = (ArrayList<ClsItemsDestination>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        HeaderViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_header_menu);
        }
    }

    /**
     * Holds the views of a contact row; onBindViewHolder shows or hides each text view for each
     * item.
     */
    private class ContactViewHolder extends RecyclerView.ViewHolder {
        private TextView alias;
        private TextView clientName;
        private TextView bankName;
        private TextView accountNumber;
        private ImageView contactImage;
        private TextView balance;

        ContactViewHolder(View view) {
            super(view);
            alias = view.findViewById(R.id.txt_client_alias);
            clientName = view.findViewById(R.id.txt_client_name);
            bankName = view.findViewById(R.id.txt_bank_name);
            accountNumber = view.findViewById(R.id.txt_account_number);
            contactImage = view.findViewById(R.id.image_contacts);
            balance = view.findViewById(R.id.txt_balance);
        }
    }

    private class AccountViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView number;
        private ImageView image;

        AccountViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name_account);
            number = view.findViewById(R.id.tv_number_account);
            image = view.findViewById(R.id.imgv_account);
        }
    }

    /**
     * Counts the filtered list, so the RecyclerView sees only matching rows and their headers.
     */
    @Override
    public int getItemCount() {
        return  filteredItems.size();
    }

    /**
     * The item's getPosition() value serves directly as the view type, so it must be 0, 1 or 2 for
     * onCreateViewHolder to build a holder.
     */
    @Override
    public int getItemViewType(int position) {
        return  filteredItems.get(position).getPosition();
    }

    public ClsItemsDestination getItem(int position) {
        return filteredItems.get(position);
    }

    public DestinationAdapter(ArrayList<ClsItemsDestination> dataSet) {
        items = dataSet;
        filteredItems = dataSet;
        notifyDataSetChanged();
    }

    /**
     * Unlike the one-argument form, this constructor supplies the context that contact balance
     * binding needs for colour resources.
     */
    public DestinationAdapter(Context context, ArrayList<ClsItemsDestination> dataSet) {
        items = dataSet;
        filteredItems = dataSet;
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type inflates its own layout with attachToRoot false, because the RecyclerView adds
        // the view itself and parent is passed only for layout parameters.
        switch (viewType) {
            case viewTypeHeader:
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_header, parent, false));
            case viewTypeContact:
                return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.send_money_item_contact, parent, false));
            case viewTypeAccount:
                return new AccountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_accounts, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own view type, which is the value getItemViewType returned for
        // this position.
        switch (holder.getItemViewType()) {
            case viewTypeHeader:
                ClsItemsDestination item = filteredItems.get(position);
                String headerTitle = item.getTitle();
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.title.setText(headerTitle);
                break;
            case viewTypeContact:
                ClsItemsDestination contact = filteredItems.get(position);
                ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
                SearchHighlighter.setTextFiltered(contactViewHolder.alias, contact.getTitle(), searchText);
                // Holders are recycled, so these views are made visible again before this item
                // decides which of them to hide.
                contactViewHolder.clientName.setVisibility(View.VISIBLE);
                contactViewHolder.bankName.setVisibility(View.VISIBLE);
                contactViewHolder.accountNumber.setVisibility(View.VISIBLE);
                // Subtitle one is hidden when it is empty or equals the literal bank name. The
                // same test on subtitle one also gates subtitle two, so for that bank both lines
                // are hidden together.
                if (!TextUtils.isEmpty(contact.getSubtitleOne())
                        && !"Banco Azteca".equals(contact.getSubtitleOne()))
                    SearchHighlighter.setTextFiltered(contactViewHolder.clientName, contact.getSubtitleOne(), searchText);
                else
                    contactViewHolder.clientName.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(contact.getSubtitleTwo())
                        && !"Banco Azteca".equals(contact.getSubtitleOne()))
                    SearchHighlighter.setTextFiltered(contactViewHolder.bankName, contact.getSubtitleTwo(), searchText);
                else
                    contactViewHolder.bankName.setVisibility(View.GONE);

                // The third subtitle is shown, highlighted, only when it is non-empty.
                if (!TextUtils.isEmpty(contact.getSubtitleThree()))
                    SearchHighlighter.setTextFiltered(contactViewHolder.accountNumber, contact.getSubtitleThree(), searchText);
                else
                    contactViewHolder.accountNumber.setVisibility(View.GONE);

                // The balance view is made visible here because a recycled holder may have hidden
                // it.
                if (!TextUtils.isEmpty(contact.getSubtitleFour())) {
                    contactViewHolder.balance.setVisibility(View.VISIBLE);

                    // Amounts that already carry a minus sign, or are zero, are shown as positive
                    if (contact.getSubtitleFour().contains("-") || contact.getSubtitleFour().compareTo("0.0") == 0) {
                        // Strips $, commas and the minus sign before parsing; for example, -$30.00
                        // becomes 30.0. Zero is caught only as the exact text 0.0, so 0.00 takes
                        // the other branch. Any text that is still not numeric after stripping
                        // makes Double.valueOf throw NumberFormatException.
                        SearchHighlighter.setTextFiltered(contactViewHolder.balance, StringFormatter.formatUsdCurrency(Double.valueOf(contact.getSubtitleFour().replace("$", "").replace(",", "").replace("-", ""))), searchText);
                        // The text color depends on whether themePosition is 0.
                        if (BadApplication.themePosition == 0)
                            contactViewHolder.balance.setTextColor(context.getResources().getColor(R.color.sds_color_primary));
                        else
                            contactViewHolder.balance.setTextColor(context.getResources().getColor(R.color.sds_color_secondary4));
                    } else{
                        // A plain amount is negated before formatting; for example, $1,250.00
                        // becomes -1250.0. It is then coloured with an error colour chosen by
                        // themePosition.
                        SearchHighlighter.setTextFiltered(contactViewHolder.balance, StringFormatter.formatUsdCurrency(Double.valueOf("-" +  contact.getSubtitleFour().replace("$", "").replace(",", ""))), searchText);
                        if (BadApplication.themePosition == 0)
                            contactViewHolder.balance.setTextColor(context.getResources().getColor(R.color.sds_color_system_error1));
                        else
                            contactViewHolder.balance.setTextColor(context.getResources().getColor(R.color.sds_color_system_error1_dark));
                    }
                }
                else {
                    // Hidden when there is no fourth subtitle, so a recycled row does not show an
                    // earlier balance.
                    contactViewHolder.balance.setVisibility(View.GONE);
                }

                // The avatar uses the title's initials and a colour derived from the title, read
                // through itemView's resources, so this step works even when the context field is
                // null.
                final AvatarDrawable drawable = AvatarDrawable.builder().setTextAndColor(
                        TextFormatter.initialsOf(contact.getTitle()),
                        contactViewHolder.itemView.getResources().getColor(
                                TextFormatter.colorForInitial(contact.getTitle())));
                contactViewHolder.contactImage.setImageDrawable(drawable);
                break;
            case viewTypeAccount:
                ClsItemsDestination myAccount = filteredItems.get(position);
                AccountViewHolder accountViewHolder = (AccountViewHolder) holder;
                accountViewHolder.name.setText(myAccount.getTitle());
                // Visibility is reset for recycled holders before the empty check may hide the
                // number again.
                accountViewHolder.number.setVisibility(View.VISIBLE);

                // A non-empty account number is shown masked by maskAccountLast4 with a leading
                // space.
                if (!TextUtils.isEmpty(myAccount.getSubtitleOne()))
                    accountViewHolder.number.setText(new StringBuilder(" ").append(StringFormatter.maskAccountLast4(myAccount.getSubtitleOne())));
                else
                    accountViewHolder.number.setVisibility(View.GONE);

                // Every account row gets the same card icon, whatever the item holds.
                accountViewHolder.image.setImageResource(R.drawable.sds_icons_card);
                break;
        }
    }
}
