/*
 * Backs a list or spinner whose items mix AccountProduct rows, PaymentDetails rows and plain
 * String section headers, and turns each into a row view. getItemViewType maps an item's class to
 * a type number (AccountProduct 0, PaymentDetails 2, anything else 1). getView inflates a layout
 * for that type only when no recycled view is passed in, then fills it. For types 0 and 2,
 * originLayout picks the row layout. Account rows ask EntryRepository whether their balance is
 * marked, and show account numbers decrypted through AesBase64Cipher and cut to their last four
 * characters.
 */
package ObmeVia.accounts8;

import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.vl.EntryRepository;
import ObmeVia.vl.PendingEntry;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;
import mx.com.dradatro.bazdigitalmovil.R;

import org.apache.commons.lang3.StringUtils;

public class AccountsAdapter extends BaseAdapter {

    Context context;
    ArrayList<?> items;
    LayoutInflater inflater;
    /**
     * Only the three-argument constructor sets this; true makes types 0 and 2 inflate
     * item_accounts_origin instead of item_accounts_send.
     */
    boolean originLayout = false;

    public AccountsAdapter(Context context, ArrayList<?> items) {
        this.context = context;
        this.items = items;
    }

    public AccountsAdapter(Context context, ArrayList<?> items, boolean originLayout) {
        this.context = context;
        this.items = items;
        this.originLayout = originLayout;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the 0 to 2 range returned by getItemViewType, so the list hands getView a
        // recycled view only for the same type.
        return 3;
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
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is neither AccountProduct nor PaymentDetails becomes type 1, which getView
        // casts to String. For example, the list ["Cuentas", product, payment] gives types 1, 0,
        // 2.
        if (getItem(position) instanceof AccountProduct) {
            return 0;
        } else if (getItem(position) instanceof PaymentDetails) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        // A non-null convertView is a recycled row of the same type, so it is reused and only
        // rebound below.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int layout = R.layout.item_accounts_origin;
            switch (type) {
                case 0:
                    convertView = inflater.inflate(!originLayout ? R.layout.item_accounts_send : layout, parent, false);
                    break;
                case 1:
                    // Header rows are inflated without a parent, unlike the other two types.
                    convertView = inflater.inflate(R.layout.item_list_header, null);
                    break;
                case 2:
                    convertView = inflater.inflate(!originLayout ? R.layout.item_accounts_send : layout, parent, false);
                    break;
            }
        }

        switch (type) {
            case 0:
                AccountAllowed item = (AccountProduct) getItem(position);
                TextView tvName = convertView.findViewById(R.id.tv_name_account);
                TextView tvProductNumber = convertView.findViewById(R.id.tv_number_account);
                TextViewDecimalFormat tvAmount = convertView.findViewById(R.id.tv_amounts_account);
                ImageView imgProduct = convertView.findViewById(R.id.imgv_account);

                // The lookup key is product and sub-product joined by "_", e.g. product "01" with
                // sub-product "02" gives "01_02".
                EntryRepository repository = new EntryRepository();
                PendingEntry entry = repository.findEntry(item.getProduct() + "_" + item.getSubProduct(), false, false);
                if (entry != null && entry.isSelected()) {
                    // The tag is written in both branches because a recycled view would otherwise
                    // keep the previous row's "1" or "0".
                    tvAmount.setTag("1");
                    Utils.Companion.animateBlur(0F, 3, tvAmount);
                } else {
                    tvAmount.setTag("0");
                }

                // StringUtils.isEmpty treats null and "" alike, so a missing or blank alias falls
                // back to the description.
                String title = StringUtils.isEmpty(item.getAlias()) ? item.getDescription() : item.getAlias();

                tvName.setText(title);
                tvAmount.setText(String.valueOf(item.getDoubleBalance()));

                String accountNumber = AesBase64Cipher.decryptTrimmed(item.getAccountNumber());
                // An empty or null decrypted number shows the description instead; otherwise only
                // the last four characters are kept, e.g. "0123456789" becomes " ***6789".
                String accountZ = TextUtils.isEmpty(accountNumber) ? item.getDescription() : " ***" + accountNumber.substring(accountNumber.length() - 4, accountNumber.length());
                tvProductNumber.setText(accountZ);

                break;
            case 1:
                // Type 1 items are expected to be Strings, as getItemViewType routes every other
                // class here.
                String itemHeader = (String) getItem(position);
                LinearLayout llHeaderContainer = convertView.findViewById(R.id.ll_item_list_header);
                // Header rows get a transparent background, bold text and a hidden separator.
                llHeaderContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                TextView tvHeader = convertView.findViewById(R.id.tv_header_menu);
                tvHeader.setText(itemHeader);
                LinearLayout llSeparator = convertView.findViewById(R.id.ll_separator);

                tvHeader.setTypeface(null, Typeface.BOLD);

                llSeparator.setVisibility(View.GONE);
                break;
            case 2:
                PaymentDetails itemAccount = (PaymentDetails) getItem(position);

                TextView tvAccountName = convertView.findViewById(R.id.tv_name_account);
                TextView tvCreditName = convertView.findViewById(R.id.tv_name_credit_account);
                TextView tvAccountNumber = convertView.findViewById(R.id.tv_number_account);
                TextViewDecimalFormat tvTazAmount = convertView.findViewById(R.id.tv_amounts_account);
                TextView tvTazValidate = convertView.findViewById(R.id.tv_validate);

                // The row's code is compared with the credit_account_name_taz string resource; a
                // match shows the validation text in place of the amount and credit name.
                if (context.getString(R.string.credit_account_name_taz).equals(itemAccount.getCode())) {
                    tvTazAmount.setVisibility(View.GONE);
                    tvTazValidate.setVisibility(View.VISIBLE);
                    tvCreditName.setVisibility(View.GONE);

                    // For this kind of row the description holds the encrypted account number; an
                    // empty description hides the number field.
                    if (!itemAccount.getDescription().isEmpty()) {
                        String decryptAccount = AesBase64Cipher.decryptTrimmed(itemAccount.getDescription());
                        tvAccountNumber.setText(" ***" + decryptAccount.substring(decryptAccount.length() - 4, decryptAccount.length()));
                        tvAccountNumber.setVisibility(View.VISIBLE);
                    } else {
                        tvAccountNumber.setVisibility(View.GONE);
                    }

                    tvAccountName.setText(itemAccount.getCode());
                    // Empty notes fall back to a fixed message.
                    String validate = itemAccount.getNotes().isEmpty() ? "¡Tienes saldo disponible!" : itemAccount.getNotes();
                    tvTazValidate.setText(validate);

                } else {
                    // Other codes show the code in the credit-name field, clear name and amount,
                    // and hide number and validation text; a null code sets nothing in the row.
                    if (itemAccount.getCode() != null) {
                        tvAccountName.setText("");
                        tvCreditName.setText(itemAccount.getCode());
                        tvTazAmount.setText("");

                        tvCreditName.setVisibility(View.VISIBLE);
                        tvAccountNumber.setVisibility(View.GONE);
                        tvTazValidate.setVisibility(View.GONE);
                    }
                }

                break;
        }
        return convertView;
    }
}
