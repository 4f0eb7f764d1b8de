/*
 * Flattens a list of AccountProduct items into header-separated sections for a RecyclerView and
 * filters them by typed text. The constructor builds allItems once, walking the input per section
 * by typeAccount and inserting title entries built from the headers list. visibleItems is what the
 * RecyclerView reads; it starts as allItems, and the Filter replaces it with a filtered list in
 * which a header appears only before its first matching product. getItemViewType splits rows into
 * header, account (typeAccount 3 or 5) and contact rows. onCreateViewHolder and onBindViewHolder
 * use that split, highlighting the current searchText in every bound field.
 */
package ObmeVia.accounts8;

import ObmeVia.format2.StringFormatter;
import ObmeVia.sendmoney.view.SendAccountsView;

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
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;
import mx.com.dradatro.bancadigital.sendmoney.util.AvatarDrawable;
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter;
import mx.com.dradatro.bazdigitalmovil.R;

import org.apache.commons.lang3.StringUtils;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private Context context;
    private final int contactType = 0;
    private final int accountType = 1;
    private final int headerType = 2;
    /**
     * Written by the filter and read during binding, so bound rows highlight the same text that
     * produced the current list.
     */
    private String searchText = "";
    private ArrayList<AccountProduct> visibleItems;
    /**
     * The full section list built by the constructor; the filter only reads it and always builds a
     * new list for its results.
     */
    private ArrayList<AccountProduct> allItems;
    private ArrayList<String> headers;

    /**
     * headers must hold at least one entry, since headers.get(0) is read unconditionally. Only
     * items with typeAccount 3, 5 or 1 are placed, and setIsTitle(false) is written on the
     * caller's own objects.
     */
    public ProductListAdapter(SendAccountsView view, Context context, ArrayList<AccountProduct> items, ArrayList<String> headers, String dispersion) {
        this.context = context;
        this.headers = headers;
        allItems = new ArrayList<>();
        visibleItems = new ArrayList<>();
        // Header count; more than two headers turns on a separate section for typeAccount 5 items.
        int typeHeader = headers.size();
        allItems.add(new AccountProduct(headers.get(0), true));
        for (AccountProduct a : items)
            if (a.typeAccount == 3) {
                a.setIsTitle(false);
                allItems.add(a);
            }

        // Example: headers ["A","B","C"] and items with types 3, 5, 1 give [A, type 3, B, type 5,
        // C, type 1]. With headers ["A","B"] the result is [A, type 3, B, type 1], and type 5
        // items are left out.
        if (typeHeader > 2) {
            allItems.add(new AccountProduct(headers.get(1), true));
            for (AccountProduct a : items)
                if (a.typeAccount == 5) {
                    a.setIsTitle(false);
                    allItems.add(a);
                }
            allItems.add(new AccountProduct(headers.get(2), true));
            // When dispersion equals "97", type 1 items are skipped but their header is still
            // added, leaving it with no rows.
            if (!String.valueOf(97).equals(dispersion))
                for (AccountProduct a : items)
                    if (a.typeAccount == 1) {
                        a.setIsTitle(false);
                        allItems.add(a);
                    }
        } else {
            // With a single header no second title is added, so type 1 items follow the type 3
            // items under the first header.
            if (headers.size() > 1)
                allItems.add(new AccountProduct(headers.get(1), true));
            if (!String.valueOf(97).equals(dispersion))
                for (AccountProduct a : items)
                    if (a.typeAccount == 1) {
                        a.setIsTitle(false);
                        allItems.add(a);
                    }
        }
        // Both fields now refer to the same list until publishResults swaps in a filtered one.
        visibleItems = allItems;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on each call; all of them share the adapter's fields.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Android runs performFiltering on a worker thread, so searchText changes before
                // the new list reaches the UI.
                searchText = charSequence.toString();
                ArrayList<AccountProduct> result;
                // Empty text restores the full list, headers included.
                if (searchText.isEmpty())
                    result = allItems;
                else {
                    // title holds the latest header not yet emitted. It is added just before the
                    // first match in its section and then cleared, so each header appears at most
                    // once and sections with no match lose their header. E.g. [A, "Nómina", B,
                    // "Ahorro"] searched with "aho" gives [B, "Ahorro"].
                    AccountProduct title = null;
                    ArrayList<AccountProduct> filteredProducts = new ArrayList<>();
                    for (AccountProduct product : allItems) {
                        if (product.isTitle()) {
                            new AccountProduct();
                            title = product;
                        }
                        if (!product.isTitle()) {
                            // Only the first available field is tested, in the order description,
                            // alias, titular name, account number, frequent-account alias. A
                            // non-null but empty description still takes this branch and matches
                            // nothing. Matching ignores case on both sides, e.g. "AHO" finds
                            // "Ahorro".
                            if (product.getDescription() != null) {
                                if (product.getDescription().toLowerCase().contains(searchText.toLowerCase())) {
                                    if (title != null) {
                                        filteredProducts.add(title);
                                        title = null;
                                    }
                                    filteredProducts.add(product);
                                }
                            } else if (!TextUtils.isEmpty(product.getAlias())) {
                                if (product.getAlias().toLowerCase().contains(searchText.toLowerCase())) {
                                    if (title != null) {
                                        filteredProducts.add(title);
                                        title = null;
                                    }
                                    filteredProducts.add(product);
                                }
                            } else if (!TextUtils.isEmpty(product.getTitularAccount())) {
                                if (product.getTitularAccount().toLowerCase().contains(searchText.toLowerCase())) {
                                    if (title != null) {
                                        filteredProducts.add(title);
                                        title = null;
                                    }
                                    filteredProducts.add(product);
                                }
                            } else if (!TextUtils.isEmpty(product.getAccountNumber())) {
                                if (product.getAccountNumber().toLowerCase().contains(searchText.toLowerCase())) {
                                    if (title != null) {
                                        filteredProducts.add(title);
                                        title = null;
                                    }
                                    filteredProducts.add(product);
                                }
                            } else if (product.getFrequentAccount() != null && !StringUtils.isEmpty(product.getFrequentAccount().getAlias())) {
                                if (product.getFrequentAccount().getAlias().toLowerCase().contains(searchText.toLowerCase())) {
                                    if (title != null) {
                                        filteredProducts.add(title);
                                        title = null;
                                    }
                                    filteredProducts.add(product);
                                }
                            }
                        }
                    }
                    // The new list replaces visibleItems only in publishResults, on the main
                    // thread together with the notify.
                    result = filteredProducts;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // publishResults runs on the main thread, so the list swap and
                // notifyDataSetChanged happen together there.
                visibleItems = (ArrayList<AccountProduct>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Titles map to headerType (2), typeAccount 3 or 5 to accountType (1), and every other
        // type to contactType (0). Contact rows therefore need a non-null frequentAccount when
        // bound.
        if (visibleItems.get(position).isTitle())
            return headerType;
        else if (visibleItems.get(position).typeAccount != 3 && visibleItems.get(position).typeAccount != 5) {
            return contactType;
        }
        return accountType;
    }

    public AccountProduct getProduct(int position) {
        return visibleItems.get(position);
    }

    /** Same as {@link #getProduct}. */
    public AccountProduct getItem(int position) {
        return getProduct(position);
    }

    public void refresh() {
        // Rebinds every visible row, e.g. after product fields were changed in place.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's own type is used, and it always matches the kind of holder
        // onCreateViewHolder built for it.
        switch (holder.getItemViewType()) {
            case headerType:
                String header = visibleItems.get(position).getTitle();
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.title.setText(header);
                break;
            case accountType:
                AccountProduct productDTO = visibleItems.get(position);
                AccountViewHolder accountViewHolder = (AccountViewHolder) holder;
                // Type 5 rows show the titular name with the alias or description as subtitle and
                // no amount. Other account rows show alias or description as name plus a formatted
                // balance.
                if (productDTO.getTypeAccount() == 5) {
                    accountViewHolder.subtitle.setVisibility(View.VISIBLE);
                    accountViewHolder.amount.setVisibility(View.GONE);
                    SearchHighlighter.highlight(accountViewHolder.name, productDTO.getTitularAccount(), searchText);
                    // Falls back to the description only when the alias is null, so an empty alias
                    // shows an empty subtitle.
                    SearchHighlighter.highlight(accountViewHolder.subtitle, productDTO.getAlias() == null ? productDTO.getDescription() : productDTO.getAlias(), searchText);
                } else {
                    accountViewHolder.subtitle.setVisibility(View.GONE);
                    accountViewHolder.amount.setVisibility(View.VISIBLE);
                    SearchHighlighter.highlight(accountViewHolder.name, productDTO.getAlias() == null ? productDTO.getDescription() : productDTO.getAlias(), searchText);
                    // The balance is formatted by StringFormatter.formatUsdCurrency and then
                    // turned into spans by Utils.formatAmountSpans.
                    accountViewHolder.amount.setText(Utils.Companion.formatAmountSpans(StringFormatter.formatUsdCurrency(productDTO.getDoubleBalance())));
                }
                // A missing or empty account number shows "", otherwise a space plus the
                // maskAccountLast4 form.
                SearchHighlighter.highlight(accountViewHolder.number, (productDTO.getAccountNumber() != null && !productDTO.getAccountNumber().isEmpty()) ? " " + StringFormatter.maskAccountLast4(productDTO.getAccountNumber()) : "", searchText);
                // The default logo is set first because a recycled holder may still show the other
                // icon.
                accountViewHolder.logo.setBackground(null);
                accountViewHolder.logo.setImageResource(R.drawable.ic_banco_azteca_contour);
                // The trimmed number is checked against fixed prefix and length pairs, one prefix
                // with 18 characters, one with 14 and three with 16. A match switches the logo to
                // ic_super_app.
                if (productDTO.getAccountNumber() != null &&
                        ((productDTO.getAccountNumber().trim().startsWith("127180012") && productDTO.getAccountNumber().trim().length() == 18) ||
                                (productDTO.getAccountNumber().trim().startsWith("115612") && productDTO.getAccountNumber().trim().length() == 14) ||
                                ((productDTO.getAccountNumber().trim().startsWith("48311218") || productDTO.getAccountNumber().trim().startsWith("41982203") || productDTO.getAccountNumber().trim().startsWith("51657602")) && productDTO.getAccountNumber().trim().length() == 16)))
                    accountViewHolder.logo.setImageResource(R.drawable.ic_super_app);
                break;
            case contactType:
                AccountProduct contactDTO = visibleItems.get(position);
                ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
                // Joins first and last name with a space, each replaced by "" when null or empty,
                // so "Ana" with a null last name gives "Ana ".
                String clientName = (TextUtils.isEmpty(contactDTO.frequentAccount.getName()) ? "" : contactDTO.frequentAccount.getName()) + " " + (TextUtils.isEmpty(contactDTO.frequentAccount.getLastName()) ? "" : contactDTO.frequentAccount.getLastName());


                // The null name is replaced on the model itself, so the alias fallback and the
                // initials below never receive null.
                if (contactDTO.frequentAccount.getName() == null)
                    contactDTO.frequentAccount.setName("");

                // Shows the contact's alias, or the name when the alias is empty.
                SearchHighlighter.highlight(contactViewHolder.alias, TextUtils.isEmpty(contactDTO.frequentAccount.getAlias()) ? contactDTO.frequentAccount.getName() : contactDTO.frequentAccount.getAlias(), searchText);
                SearchHighlighter.highlight(contactViewHolder.clientName, clientName, searchText);
                SearchHighlighter.highlight(contactViewHolder.bankName, contactDTO.frequentAccount.getBankName(), searchText);
                String maskedAccount = StringFormatter.maskAccountLast4(contactDTO.getAccountNumber());
                SearchHighlighter.highlight(contactViewHolder.accountNumber, maskedAccount, searchText);
                // Contacts with bankId 127 get the same logo and prefix check as account rows.
                // Every other contact gets an initials avatar colored by TextFormatter.getColorRes
                // on the name.
                if (contactDTO.frequentAccount.getBankId() == 127) {
                    contactViewHolder.accountCircle.setBackground(null);
                    contactViewHolder.contactImage.setImageResource(R.drawable.ic_banco_azteca_contour);

                    if (contactDTO.getAccountNumber() != null &&
                            ((contactDTO.getAccountNumber().trim().startsWith("127180012") && contactDTO.getAccountNumber().trim().length() == 18) ||
                                    (contactDTO.getAccountNumber().trim().startsWith("115612") && contactDTO.getAccountNumber().trim().length() == 14) ||
                                    ((contactDTO.getAccountNumber().trim().startsWith("48311218") || contactDTO.getAccountNumber().trim().startsWith("41982203") || contactDTO.getAccountNumber().trim().startsWith("51657602")) && contactDTO.getAccountNumber().trim().length() == 16)))
                        contactViewHolder.contactImage.setImageResource(R.drawable.ic_super_app);
                } else {
                    // Initials come from the contact's name, with "" when null; the background
                    // color is the resource TextFormatter picks for that name.
                    AvatarDrawable avatarDrawable = AvatarDrawable.builder()
                            .build(TextFormatter.getInitials(contactDTO.frequentAccount.getName() != null ? contactDTO.frequentAccount.getName() : ""),
                                    contactViewHolder.itemView.getResources().getColor((TextFormatter.getColorRes(contactDTO.frequentAccount.getName()))));
                    contactViewHolder.contactImage.setImageDrawable(avatarDrawable);
                }

                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each view type has its own layout; the default branch is never reached because
        // getItemViewType returns only these three values.
        switch (viewType) {
            case headerType:
                return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_header, viewGroup, false));
            case accountType:
                return new AccountViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_accounts, viewGroup, false));
            case contactType:
                return new ContactViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.send_money_item_contact, viewGroup, false));
            default:
                return null;
        }
    }

    /**
     * Looks up a contact row's views once per holder, so binding does not repeat findViewById.
     */
    private class ContactViewHolder extends RecyclerView.ViewHolder {

        private ImageView contactImage;
        private ImageView accountCircle;
        private TextView alias;
        private TextView clientName;
        private TextView bankName;
        private TextView accountNumber;

        ContactViewHolder(View itemView) {
            super(itemView);
            alias = itemView.findViewById(R.id.txt_client_alias);
            clientName = itemView.findViewById(R.id.txt_client_name);
            bankName = itemView.findViewById(R.id.txt_bank_name);
            accountNumber = itemView.findViewById(R.id.txt_account_number);
            contactImage = itemView.findViewById(R.id.image_contacts);
            accountCircle = itemView.findViewById(R.id.image_account_circle);
        }
    }

    /**
     * Holds an account row's views; binding toggles amount and subtitle visibility per row.
     */
    private class AccountViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView number;
        private TextView amount;
        private TextView subtitle;
        private ImageView logo;

        AccountViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name_account);
            number = itemView.findViewById(R.id.tv_number_account);
            logo = itemView.findViewById(R.id.imgv_account);
            amount = itemView.findViewById(R.id.tv_amount_account);
            subtitle = itemView.findViewById(R.id.tv_subtitle_account);
        }
    }

    /**
     * Holds the single text view of a section header row.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        HeaderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_header_menu);
        }
    }
}
