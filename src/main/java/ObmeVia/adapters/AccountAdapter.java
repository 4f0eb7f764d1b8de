/*
 * Shows account products in a BaseAdapter list: each row gets a card icon and a label. The label
 * is the alias, or the description when the alias is empty, followed by the masked tail of the
 * account number or card. Rows are read by position from the list passed in, so getCount, getItem
 * and getView all see that same list.
 */
package ObmeVia.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;
import mx.com.dradatro.bazdigitalmovil.R;

import org.apache.commons.lang3.StringUtils;

public class AccountAdapter extends BaseAdapter {

    Context context;
    ArrayList<Object> items;

    public AccountAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id stays with its row only while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // A new view is inflated only when none is recycled; the content is filled for this
        // position either way.
        if (view == null) {

            view = LayoutInflater
                    .from(context).inflate(R.layout.item_list_menu, viewGroup, false);
        }

        AccountAllowed product = (AccountProduct) this.getItem(position);
        TextView title = (TextView) view.findViewById(R.id.tv_menu_title);
        ImageView icon = (ImageView) view.findViewById(R.id.iv_menu);

        // The account number is used when it is non-empty, then the card, otherwise an empty
        // string, which leaves the label ending in a lone space.
        String accountNumber = !TextUtils.isEmpty(product.getAccountNumber()) ? product.getAccountNumber() : !TextUtils.isEmpty(product.getCard()) ? product.getCard() : "";
        if (!TextUtils.isEmpty(accountNumber)) {
            // Only the last four characters are kept behind " ***", so "0123456789" becomes "
            // ***6789".
            accountNumber = " ***" + accountNumber.substring(accountNumber.length() - 4, accountNumber.length());
        }

        icon.setImageResource(R.drawable.sds_icons_card);
        title.setText((StringUtils.isEmpty(product.getAlias()) ? product.getDescription() : product.getAlias()) + " " + accountNumber);
        return view;
    }
}
