/*
 * Renders full payroll receipts, one per RecyclerView row, choosing either a concentrated or a
 * regular row layout from the constructor flag. Each bind fills the account number, a salary
 * string with smaller raised decimals and the two totals. It also fills three expandable sections:
 * deductions, other deductions in the contributions block, and extra deductions in the credit
 * block. Each section's LinearLayout keeps the children it had at inflation, whose count the
 * holder stores as a base. Every bind first removes anything above that base, then inflates one
 * item_deduction_perception row per entry, so recycled holders never carry rows from an earlier
 * receipt.
 */
package ObmeVia.payroll4;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.payroll.model.PayrollReceipt;
import mx.com.dradatro.bazdigitalmovil.R;

public class PayrollDetailAdapter extends RecyclerView.Adapter<PayrollDetailAdapter.PayrollDetailViewHolder> {
   /**
    * Held by reference; the position passed to onBindViewHolder indexes this list directly.
    */
   private List<PayrollReceipt> receipts = new ArrayList<>();

   private final String title;
   private final String accountNumber;

   /**
    * Read only in onCreateViewHolder, so it fixes one layout for all rows of this adapter.
    */
   private boolean concentrated;
   private final Context context;

   public PayrollDetailAdapter(Context context, List<PayrollReceipt> receipts, String title, String accountNumber, boolean concentrated) {
      this.context = context;
      this.receipts = receipts;
      this.title = title;
      this.accountNumber = accountNumber;
      this.concentrated = concentrated;
   }

   @NonNull
   @Override
   public PayrollDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = null;

      // The flag chosen at construction picks the layout for every row, as in PayrollReceiptAdapter.
      if(concentrated)
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payroll_detail_concentrado, parent, false);
      else
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payroll_detail, parent, false);

      return new PayrollDetailViewHolder(view);
   }

   @Override
   public void onBindViewHolder(@NonNull PayrollDetailViewHolder holder, int position) {
      PayrollReceipt response = this.receipts.get(position);

      // A missing header title is replaced in the model object itself, so the default stays on the
      // receipt after this bind.
      if(response.getHeader().getTitle() == null)
         response.getHeader().setTitle("Recibo de Nómina");

      // Removes only the children added by earlier binds. With a base of 2 and three rows appended
      // last time, childCount is 5 and the views at indices 2 to 4 are dropped. On a fresh holder
      // the count is 0 and nothing is removed.
      holder.deductionsLayout.removeViews(holder.deductionsBase, holder.deductionsLayout.getChildCount() - holder.deductionsBase);
      // A null or empty list hides the whole section, including its static children.
      if(response.getDeductions() != null && !response.getDeductions().isEmpty()) {
         holder.deductionsLayout.setVisibility(View.VISIBLE);
         for (int i = 0; i < response.getDeductions().size(); i++) {
            // Rows are appended on every bind after the section has been cleared.
            View view = View.inflate(context, R.layout.item_deduction_perception, null);

            TextView tv_lbl = (TextView) view.findViewById(R.id.tv_lbl);
            TextView tv_value = (TextView) view.findViewById(R.id.tv_value);

            // The label shows the amount field, which holds the concept's name, and the value shows
            // the reference field, which holds the formatted amount.
            tv_lbl.setText(response.getDeductions().get(i).getAmount());
            tv_value.setText(response.getDeductions().get(i).getReference());

            holder.deductionsLayout.addView(view);
         }
      }
      else {
         // A section hidden here is shown again when a later item has rows.
         holder.deductionsLayout.setVisibility(View.GONE);
      }

      // Other deductions fill the contributions block with the same clear, fill and hide steps as
      // the deductions.
      holder.contributionsLayout.removeViews(holder.contributionsBase, holder.contributionsLayout.getChildCount() - holder.contributionsBase);
      if(response.getOtherDeductions() != null && !response.getOtherDeductions().isEmpty()) {
         holder.contributionsLayout.setVisibility(View.VISIBLE);
         for (int i = 0; i < response.getOtherDeductions().size(); i++) {

            View view = View.inflate(context, R.layout.item_deduction_perception, null);

            TextView tv_lbl = (TextView) view.findViewById(R.id.tv_lbl);
            TextView tv_value = (TextView) view.findViewById(R.id.tv_value);

            tv_lbl.setText(response.getOtherDeductions().get(i).getAmount());
            tv_value.setText(response.getOtherDeductions().get(i).getReference());

            holder.contributionsLayout.addView(view);
         }
      }
      else
         holder.contributionsLayout.setVisibility(View.GONE);

      // Extra deductions fill the credit block in the same way.
      holder.creditLayout.removeViews(holder.creditBase, holder.creditLayout.getChildCount() - holder.creditBase);
      if(response.getExtraDeductions() != null && !response.getExtraDeductions().isEmpty()) {
         holder.creditLayout.setVisibility(View.VISIBLE);
         for (int i = 0; i < response.getExtraDeductions().size(); i++) {

            View view = View.inflate(context, R.layout.item_deduction_perception, null);

            TextView tv_lbl = (TextView) view.findViewById(R.id.tv_lbl);
            TextView tv_value = (TextView) view.findViewById(R.id.tv_value);

            tv_lbl.setText(response.getExtraDeductions().get(i).getAmount());
            tv_value.setText(response.getExtraDeductions().get(i).getReference());

            holder.creditLayout.addView(view);
         }
      }
      else
         holder.creditLayout.setVisibility(View.GONE);

      // The same account number is shown on every row.
      holder.accountText.setText(this.accountNumber);
      // The salary string must have at least one character, because this first span covers indices
      // 0 to 1. That first character, such as a currency sign, is drawn at half size.
      Spannable wordtoSpan = new SpannableString(response.getHeader().getSalary());
      wordtoSpan.setSpan(new RelativeSizeSpan(.5f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      // The digits after the first dot are drawn smaller and raised, e.g. "$1,234.50" shrinks
      // "50"; with no dot, no digits are shrunk or raised.
      if(response.getHeader().getSalary().indexOf(".") >= 0) {
         // For "$1,234.50" the dot is at index 6, so both spans cover indices 7 to 9, the
         // characters "50".
         wordtoSpan.setSpan(new RelativeSizeSpan(0.6f), response.getHeader().getSalary().indexOf(".")+1, response.getHeader().getSalary().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         wordtoSpan.setSpan(new SuperscriptSpan(), response.getHeader().getSalary().indexOf(".")+1, response.getHeader().getSalary().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      holder.salaryText.setText(wordtoSpan);
      // The totals are shown exactly as the header holds them, with no formatting here.
      holder.contributionTotalText.setText(response.getHeader().getContributionTotal());
      holder.deductionTotalText.setText(response.getHeader().getDeductionTotal());
   }

   @Override
   public int getItemCount() {
      return this.receipts.size();
   }

   public class PayrollDetailViewHolder extends RecyclerView.ViewHolder {
      TextView businessName, payrollPeriodText, cidText, nameText, basicPayText, ccText, accountText, rfcText, workDaysText, salaryText, messageText, contributionTotalText, deductionTotalText, cregistryText, pnumberText, ssnText;

      LinearLayout deductionsLayout, creditLayout, contributionsLayout;
      /**
       * Child counts of the three sections right after inflation; onBindViewHolder removes every
       * child from these indices onward.
       */
      int deductionsBase, creditBase, contributionsBase;

      public PayrollDetailViewHolder(View view) {
         super(view);

         this.businessName = (TextView) view.findViewById(R.id.tv_business);
         this.payrollPeriodText = (TextView) view.findViewById(R.id.tv_payroll_period);
         this.cidText = (TextView) view.findViewById(R.id.tv_payroll_cid);
         this.cregistryText = (TextView) view.findViewById(R.id.tv_payroll_cregistry);
         this.pnumberText = (TextView) view.findViewById(R.id.tv_payroll_pnumber);
         this.nameText = (TextView) view.findViewById(R.id.tv_payroll_name);
         this.ssnText = (TextView) view.findViewById(R.id.tv_payroll_ssn);
         this.basicPayText = (TextView) view.findViewById(R.id.tv_payroll_basic_pay);
         this.ccText = (TextView) view.findViewById(R.id.tv_payroll_cc);
         this.accountText = (TextView) view.findViewById(R.id.tv_payroll_account);
         this.rfcText = (TextView) view.findViewById(R.id.tv_payroll_rfc);
         this.workDaysText = (TextView) view.findViewById(R.id.tv_payroll_wdays);
         this.salaryText = (TextView) view.findViewById(R.id.tv_payroll_salary);
         this.messageText = (TextView) view.findViewById(R.id.tv_payroll_message);

         this.contributionTotalText = (TextView) view.findViewById(R.id.tv_lbl_payroll_total_contribution_total);
         this.deductionTotalText = (TextView) view.findViewById(R.id.tv_lbl_payroll_total_deduction_total);

         this.contributionsLayout = (LinearLayout) view.findViewById(R.id.rl_aportaciones);
         this.deductionsLayout = (LinearLayout) view.findViewById(R.id.rl_deducciones);
         this.creditLayout = (LinearLayout) view.findViewById(R.id.rl_credito);
         // Must run here, before any bind adds rows, so each base counts only the static children.
         this.contributionsBase = this.contributionsLayout.getChildCount();
         this.deductionsBase = this.deductionsLayout.getChildCount();
         this.creditBase = this.creditLayout.getChildCount();
      }
   }
}
