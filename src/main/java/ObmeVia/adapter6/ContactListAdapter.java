/*
 * Lists frequent contacts grouped under header rows in a RecyclerView and filters them by a typed
 * query. Every item carries its own type code from getTypeItem, 0 for a header and 1 for a
 * contact. getItemViewType returns that code unchanged, so onCreateViewHolder and onBindViewHolder
 * both switch on it. Filtering walks the full list in order, keeps the latest header as pending
 * and emits it just before the first matching contact under it, so headers with no matches vanish.
 * publishResults swaps in the result and stores the query that binding passes to the highlighter.
 */
package ObmeVia.adapter6;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.common.util.SearchHighlighter;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.ContactFrequent;
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Adapter para listar contactos frecuentes con sus encabezados
 */
public class ContactListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Full list in display order, with each header placed before its contacts; the filter depends
     * on that order to pair contacts with their headers.
     */
    private ArrayList<ContactFrequent> contacts;
    private ArrayList<ContactFrequent> filteredContacts;

    /**
     * Type codes that must match getTypeItem values; because they are final and set from
     * constants, they can serve as case labels in the switches below.
     */
    private final int HEADER_TYPE = 0;
    private final int CONTACT_TYPE = 1;

    /**
     * Query from the last published result, empty until then; binding highlights it in the alias,
     * bank and destination text.
     */
    private String filterText = "";

    private Context context;

    public ContactListAdapter(ArrayList<ContactFrequent> contacts, Context context) {
        this.context = context;
        this.contacts = contacts;
        this.filteredContacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String query = charSequence.toString();
                ArrayList<ContactFrequent> result;

                // An empty query shows the full list itself, headers included.
                if (query.isEmpty()) {
                    result = contacts;
                } else {

                    ArrayList<ContactFrequent> filtered = new ArrayList<>();
                    // Header waiting to be emitted, null when none has been seen since the last
                    // emission. For [H1, A, B, H2, C] where only B and C match, the result is [H1,
                    // B, H2, C]; if only C matches, it is [H2, C].
                    ContactFrequent headerItem = null;

                    for (ContactFrequent item : contacts) {

                        // A later header replaces a pending one, so a header whose contacts all
                        // failed to match is dropped.
                        if (item.getTypeItem() == HEADER_TYPE) {
                            headerItem = new ContactFrequent();
                            headerItem = item;
                        }

                        // Only types above 0 are tested against the query, so header rows never
                        // match on their own text.
                        if (item.getTypeItem() > 0) {
                            // Matches when the title, the bank name, or the destination contains
                            // the query, all lowercased; the destination first loses every
                            // character other than ASCII letters and digits. Destination
                            // "55-1234-5678" becomes "5512345678", so "1234" matches but "55-12"
                            // does not, because the query keeps its dash.
                            if (item.getTitle().toLowerCase().contains(query.toLowerCase())
                                    || item.getDestino().replaceAll("[^A-Za-z0-9]", "").toLowerCase().contains(query.toLowerCase())
                                    || item.getBanco().toLowerCase().contains(query.toLowerCase())
                                    || item.getTitle().toLowerCase().contains(query.toLowerCase())
                            ) {

                                //add the pending header once, before its first matching contact
                                if (headerItem != null) {
                                    filtered.add(headerItem);
                                    headerItem = null;
                                }

                                filtered.add(item);
                            }
                        }
                    }

                    result = filtered;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                filterText = charSequence.toString();
                // The unchecked cast relies on performFiltering always storing an ArrayList of
                // contacts.
                filteredContacts = (ArrayList<ContactFrequent>) filterResults.values;
                notifyDataSetChanged();
            }

        };
    }

    @Override
    public int getItemCount() {
        return filteredContacts.size();
    }

    @Override
    public long getItemId(int position) {
        // Delegates to the base adapter, so items have no stable ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's own type code is the view type; a code other than 0 or 1 falls to the
        // default branch of onCreateViewHolder.
        return filteredContacts.get(position).getTypeItem();
    }

    /**
     * The position is in the shown, filtered list.
     */
    public ContactFrequent getContact(int position){
        return filteredContacts.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder's type was fixed when it was created for this same code, so the casts below
        // match; any other type binds nothing.
        switch (holder.getItemViewType()) {
            case HEADER_TYPE:
                String headerName = filteredContacts.get(position).getTitle();
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                headerHolder.headerText.setText(headerName);
                break;
            case CONTACT_TYPE:
                ContactFrequent contactoFrecuente = filteredContacts.get(position);
                ContactViewHolder contactHolder = (ContactViewHolder) holder;

                SearchHighlighter.setTextFiltered(contactHolder.aliasView, contactoFrecuente.getTitle(), filterText);

                // Holders are reused across rows, so each branch sets visibility both ways;
                // TextUtils.isEmpty also treats null as empty.
                if (!TextUtils.isEmpty(contactoFrecuente.getBanco())) {
                    contactHolder.nameView.setVisibility(View.VISIBLE);
                    SearchHighlighter.setTextFiltered(contactHolder.nameView, contactoFrecuente.getBanco(), filterText);
                } else {
                    contactHolder.nameView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(contactoFrecuente.getDestino())) {

                    //bank id 127 shows its own logo instead of the initials
                    if (!String.valueOf(contactoFrecuente.getIdBanco()).equals("127")) {
                        // For any other bank id, hide the bank image and show the plain circle
                        // with the title's initials over it.
                        contactHolder.accountBazView.setVisibility(View.GONE);

                        contactHolder.accountCircleView.setVisibility(View.VISIBLE);
                        // Clears the phone icon a reused holder may still carry from a row without
                        // a destination.
                        contactHolder.accountCircleView.setImageDrawable(null);
                        contactHolder.initialsView.setText(TextFormatter.initialsOf(contactoFrecuente.getTitle()));
                    } else {
                        contactHolder.accountBazView.setVisibility(View.VISIBLE);

                        contactHolder.accountCircleView.setVisibility(View.GONE);
                        // Clears initials left over from a previous row bound to this holder.
                        contactHolder.initialsView.setText("");
                    }

                    // The destination text goes into bankView, highlighted like the other fields.
                    SearchHighlighter.setTextFiltered(contactHolder.bankView, contactoFrecuente.getDestino(), filterText);
                } else {

                    // With no destination, both texts are emptied and the circle shows the
                    // cellphone-number icon.
                    contactHolder.initialsView.setText("");
                    contactHolder.bankView.setText("");
                    contactHolder.accountBazView.setVisibility(View.GONE);
                    contactHolder.accountCircleView.setVisibility(View.VISIBLE);
                    contactHolder.accountCircleView.setImageDrawable(context.getResources().getDrawable(R.drawable.sds_icons_numero_celular));
                }

                // The account number view stays hidden for every contact row.
                contactHolder.accountNumberView.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates the header or contact layout by type code, with attachToRoot false because
        // RecyclerView attaches rows itself.
        switch (viewType) {
            case HEADER_TYPE:
                return new HeaderViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_list_header, parent, false)
                );
            case CONTACT_TYPE:
                return new ContactViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.send_phone_item_contact, parent, false)
                );
            default:
                return null;
        }
    }

    private class ContactViewHolder extends RecyclerView.ViewHolder {

        private TextView aliasView;
        private TextView nameView;
        private TextView bankView;
        private TextView accountNumberView;

        private ImageView accountCircleView;
        private ImageView accountBazView;
        private TextView initialsView;

        ContactViewHolder(View contactView) {
            super(contactView);
            this.aliasView = (TextView) contactView.findViewById(R.id.txt_client_alias);
            this.nameView = (TextView) contactView.findViewById(R.id.txt_client_name);
            this.bankView = (TextView) contactView.findViewById(R.id.txt_bank_name);
            this.accountNumberView = (TextView) contactView.findViewById(R.id.txt_account_number);

            this.accountCircleView = (ImageView) contactView.findViewById(R.id.image_account_circle);
            this.accountBazView = (ImageView) contactView.findViewById(R.id.image_account_baz);
            this.initialsView = (TextView) contactView.findViewById(R.id.image_item_contact);

        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView headerText;

        HeaderViewHolder(View headerView) {
            super(headerView);
            this.headerText = (TextView) headerView.findViewById(R.id.tv_header_menu);
        }

    }

}
