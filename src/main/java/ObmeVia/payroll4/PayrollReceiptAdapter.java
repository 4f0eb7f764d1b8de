/*
 * Shows each payroll receipt of a list as one card in a RecyclerView. onCreateViewHolder inflates
 * the consolidated or the detailed card layout according to the concentrated flag. The view holder
 * caches the card's views together with the label text and child counts the layout starts with.
 * onBindViewHolder writes the receipt header into those views, rebuilds the deduction,
 * contribution and credit rows on top of the layout's own children, styles the salary and joins
 * the messages. Because holders are reused, every bind resets visibility and removes the previous
 * receipt's rows before filling.
 */
package ObmeVia.payroll4;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.payroll.model.PayrollReceipt;
import mx.com.dradatro.bazdigitalmovil.R;

public class PayrollReceiptAdapter extends RecyclerView.Adapter<PayrollReceiptAdapter.PayrollViewHolder>{

    private final Context context;
    /**
     * The constructor stores the given list as is, so getItemCount and onBindViewHolder read it
     * directly. Changes to that list appear only after the adapter is notified.
     */
    private List<PayrollReceipt> receipts = new ArrayList<>();

    private final String businessName;
    /**
     * The same account number is shown on every receipt card.
     */
    private final String accountNumber;
    /**
     * Set only by the constructor; it picks the card layout in onCreateViewHolder.
     */
    private boolean concentrated;

    public PayrollReceiptAdapter(Context context, List<PayrollReceipt> receipts, String businessName, String accountNumber, boolean concentrated){
        super();
        this.context = context;
        this.receipts = receipts;
        this.businessName = businessName;
        this.accountNumber = accountNumber;
        this.concentrated = concentrated;
    }

    public class PayrollViewHolder extends RecyclerView.ViewHolder {

        TextView business;
        TextView period;
        TextView cid;
        TextView cregistry;
        TextView pnumber;
        TextView employeeName;
        TextView ssn;
        TextView basicPay;
        TextView costCenter;
        TextView bankAccount;
        TextView rfc;
        TextView workDays;
        View workDaysDivider;
        LinearLayout workDaysLayout;
        TextView salary;
        TextView message;
        LinearLayout contributionsLayout;
        LinearLayout deductionsLayout;
        LinearLayout creditLayout;
        /**
         * The label texts are captured at inflation, so each bind writes the label plus the new
         * value instead of adding to the previous value.
         */
        CharSequence cidLabel;
        CharSequence cregistryLabel;
        /**
         * These hold the number of children each section layout has before any rows are added.
         * onBindViewHolder removes only the children past these counts.
         */
        int deductionsBase;
        int contributionsBase;
        int creditBase;

        public PayrollViewHolder(View view) {
            super(view);
            business = view.findViewById(R.id.tv_business);
            period = view.findViewById(R.id.tv_payroll_period);
            cid = view.findViewById(R.id.tv_payroll_cid);
            cregistry = view.findViewById(R.id.tv_payroll_cregistry);
            pnumber = view.findViewById(R.id.tv_payroll_pnumber);
            employeeName = view.findViewById(R.id.tv_payroll_name);
            ssn = view.findViewById(R.id.tv_payroll_ssn);
            basicPay = view.findViewById(R.id.tv_payroll_basic_pay);
            costCenter = view.findViewById(R.id.tv_payroll_cc);
            bankAccount = view.findViewById(R.id.tv_payroll_account);
            rfc = view.findViewById(R.id.tv_payroll_rfc);
            workDays = view.findViewById(R.id.tv_payroll_wdays);
            workDaysDivider = view.findViewById(R.id.divisor_payroll_wdays);
            workDaysLayout = view.findViewById(R.id.ll_payroll_wdays);
            salary = view.findViewById(R.id.tv_payroll_salary);
            message = view.findViewById(R.id.tv_payroll_message);
            contributionsLayout = view.findViewById(R.id.rl_aportaciones);
            deductionsLayout = view.findViewById(R.id.rl_deducciones);
            creditLayout = view.findViewById(R.id.rl_credito);
            cidLabel = cid.getText();
            cregistryLabel = cregistry.getText();
            deductionsBase = deductionsLayout.getChildCount();
            contributionsBase = contributionsLayout.getChildCount();
            creditBase = creditLayout.getChildCount();
        }

    }

    // Turns an 8-character yyyyMMdd value into dd/MM/yyyy; anything else is returned unchanged.
    private String formatDate(String date) {
        try {
            // The length test and the slicing both use the trimmed value. Example: "20240131"
            // becomes "31/01/2024". A null date is caught and returned as null.
            String trimmed = date.trim();
            if (trimmed.length() == 8)
                date = trimmed.substring(trimmed.length() - 2, trimmed.length()) + "/"
                        + trimmed.substring(trimmed.length() - 4, trimmed.length() - 2) + "/"
                        + trimmed.substring(0, 4);
        } catch (Exception e) {
        }
        return date;
    }

    @Override
    public void onBindViewHolder(PayrollViewHolder holder, int position) {
        // A missing business name is replaced on the receipt object itself, so the default stays
        // on the model for later binds.
        PayrollReceipt receipt = receipts.get(position);
        if (receipt.getHeader().getBusinessName() == null)
            receipt.getHeader().setBusinessName("Recibo de Nómina");

        holder.business.setText(receipt.getHeader().getBusinessName());
        // The period reads as the start date, then " al ", then the issue date, for example
        // "01/01/2024 al 15/01/2024".
        holder.period.setText(receipt.getHeader().getPeriodStart() + " al " + receipt.getHeader().getIssueDate());
        // The ID follows the label text the layout was inflated with.
        holder.cid.setText(holder.cidLabel + " " + receipt.getHeader().getCid());
        // An empty registry shows "-" without its label.
        if(TextUtils.isEmpty(receipt.getHeader().getCompanyRegistry())) {
            holder.cregistry.setText("-");
        }
        else{
            // The registry follows the inflated label text in the same way.
            holder.cregistry.setText(holder.cregistryLabel + " " + receipt.getHeader().getCompanyRegistry());
        }

        try {
            // The payroll number goes through formatDate. For example, "20240115" shows as
            // "15/01/2024", and a value of any other length is shown unchanged.
            holder.pnumber.setText(formatDate(receipt.getHeader().getPayrollNumber()));
        }
        catch (Exception e){
            holder.pnumber.setText(receipt.getHeader().getPayrollNumber());
        }

        holder.employeeName.setText(receipt.getHeader().getEmployeeName());
        // An empty SSN, or one that parses to zero such as "0000000000", shows "-". Non-numeric
        // text, or digits too long for a long, fails to parse and is shown as is.
        if(TextUtils.isEmpty(receipt.getHeader().getSocialSecurityNumber())) {
            holder.ssn.setText("-");
        }
        else{
            try {
                if (Long.parseLong(receipt.getHeader().getSocialSecurityNumber()) == 0)
                    holder.ssn.setText("-");
                else
                    holder.ssn.setText(receipt.getHeader().getSocialSecurityNumber());
            }
            catch (Exception e){
                holder.ssn.setText(receipt.getHeader().getSocialSecurityNumber());
            }
        }
        holder.basicPay.setText(receipt.getHeader().getBasicPay());
        holder.costCenter.setText(receipt.getHeader().getCostCenter());
        holder.rfc.setText(receipt.getHeader().getRfc());

        // Rows added by an earlier bind are removed and each section is shown again before it is
        // filled.
        holder.deductionsLayout.removeViews(holder.deductionsBase, holder.deductionsLayout.getChildCount() - holder.deductionsBase);
        holder.deductionsLayout.setVisibility(View.VISIBLE);
        // A null or empty list hides the whole section, including its fixed children.
        if(receipt.getDeductions() == null || receipt.getDeductions().isEmpty()) {
            holder.deductionsLayout.setVisibility(View.GONE);
        }
        else for (int i = 0; i < receipt.getDeductions().size(); i++) {
            // Each row is inflated without a parent and then appended, so the section gains one
            // child per entry after its base count.
            View view = View.inflate(context, R.layout.item_deduction_perception, null);
            TextView tvLabel = view.findViewById(R.id.tv_lbl);
            TextView tvAmount = view.findViewById(R.id.tv_value);
            tvLabel.setText(receipt.getDeductions().get(i).getLabel());
            tvAmount.setText(receipt.getDeductions().get(i).getAmount());
            holder.deductionsLayout.addView(view);
        }

        holder.contributionsLayout.removeViews(holder.contributionsBase, holder.contributionsLayout.getChildCount() - holder.contributionsBase);
        holder.contributionsLayout.setVisibility(View.VISIBLE);
        // The work-days row starts hidden on each bind and is shown only when a matching
        // contribution is found in the loop. If several contributions match, the last quantity
        // written is the one shown.
        holder.workDaysDivider.setVisibility(View.GONE);
        holder.workDaysLayout.setVisibility(View.GONE);
        if(receipt.getContributions() == null || receipt.getContributions().isEmpty()) {
            holder.contributionsLayout.setVisibility(View.GONE);
        }
        else for (int i = 0; i < receipt.getContributions().size(); i++) {
            View view = View.inflate(context, R.layout.item_deduction_perception, null);
            TextView tvLabel = view.findViewById(R.id.tv_lbl);
            TextView tvAmount = view.findViewById(R.id.tv_value);
            tvLabel.setText(receipt.getContributions().get(i).getLabel());
            tvAmount.setText(receipt.getContributions().get(i).getAmount());
            holder.contributionsLayout.addView(view);
            // The comparison ignores case through toUpperCase. A null contribution label throws
            // here.
            if (receipt.getContributions().get(i).getLabel().toUpperCase().equals("SUELDO SOCIEDAD ANONIMA")) { // Los dias trabajados de una empresa SA viene en el campo de aportaciones como SUELDO SOCIEDAD ANONIMA
                holder.workDaysDivider.setVisibility(View.VISIBLE);
                holder.workDaysLayout.setVisibility(View.VISIBLE);
                holder.workDays.setText(receipt.getContributions().get(i).getQuantity());
            }
        }

        // Credits go through the same remove, show, and hide-or-fill steps as deductions.
        holder.creditLayout.removeViews(holder.creditBase, holder.creditLayout.getChildCount() - holder.creditBase);
        holder.creditLayout.setVisibility(View.VISIBLE);
        if(receipt.getCredits() == null || receipt.getCredits().isEmpty()) {
            holder.creditLayout.setVisibility(View.GONE);
        }
        else for (int i = 0; i < receipt.getCredits().size(); i++) {
            View view = View.inflate(context, R.layout.item_deduction_perception, null);
            TextView tvLabel = view.findViewById(R.id.tv_lbl);
            TextView tvAmount = view.findViewById(R.id.tv_value);
            tvLabel.setText(receipt.getCredits().get(i).getLabel());
            tvAmount.setText(receipt.getCredits().get(i).getAmount());
            holder.creditLayout.addView(view);
        }

        holder.bankAccount.setText(accountNumber);
        Spannable spannable = new SpannableString(receipt.getHeader().getSalary());
        // The first character is drawn at half size. For example, in "$1234.56" the "$" is halved;
        // indexOf(".") is 5, so characters 6 to 8, "56", get the smaller raised style below.
        spannable.setSpan(new RelativeSizeSpan(.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The digits after the first '.' are drawn smaller and raised. If there is no '.', no
        // digits are shrunk or raised. A null or empty salary throws.
        if (receipt.getHeader().getSalary().indexOf(".") >= 0) {
            spannable.setSpan(new RelativeSizeSpan(.6f), receipt.getHeader().getSalary().indexOf(".") + 1, receipt.getHeader().getSalary().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new SuperscriptSpan(), receipt.getHeader().getSalary().indexOf(".") + 1, receipt.getHeader().getSalary().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.salary.setText(spannable);
        // Each message is trimmed and followed by a newline, so the text ends in "\n". A list of
        // only blank messages still gives non-empty text, so the message view stays shown.
        String msg = "";
        if(receipt.getMessages() != null) {
            for (int i = 0; i < receipt.getMessages().size(); i++) {
                msg += receipt.getMessages().get(i).getText().trim() + "\n";
            }
        }

        // The message view is hidden when there is no text and shown again when there is.
        if (TextUtils.isEmpty(msg))
            holder.message.setVisibility(View.GONE);
        else {
            holder.message.setVisibility(View.VISIBLE);
            holder.message.setText(msg);
        }
    }

    @Override
    public PayrollViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        PayrollViewHolder holder;
        // Both layouts use the same holder class, so the bind code expects each layout to contain
        // every id that PayrollViewHolder looks up.
        View view = concentrated ? LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_payroll_detail_concentrado, viewGroup, false):
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_payroll_detail, viewGroup, false);
        holder = new PayrollViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // The count follows the current size of the stored list.
        return receipts.size();
    }

}
