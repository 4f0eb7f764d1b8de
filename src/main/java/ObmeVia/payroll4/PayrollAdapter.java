/*
 * Shows payroll receipt summaries in a RecyclerView list and tracks a multi-select mode. Selection
 * lives in two parallel structures: a position-to-flag map that drives the check icons, and a list
 * of the selected receipt objects that getSelectedItems hands out. toggleSelection, selectAll and
 * clearSelection update both structures, then call notifyDataSetChanged so every row rebinds. Each
 * of them then reports to the ReleaseListView listener whether anything is selected. Rows show an
 * arrow or a check icon depending on selectionMode. A tap outside selection mode is forwarded to
 * listener.onItemClick, while a long press, or a tap while selecting, toggles the row.
 */
package ObmeVia.payroll4;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ObmeVia.adapters.MoneyFormatter;
import androidx.appcompat.content.res.AppCompatResources;
import ObmeVia.payrollview.ReleaseListView;
import mx.com.dradatro.bancadigital.payroll.model.PayrollReceiptAbstract;
import mx.com.dradatro.bazdigitalmovil.R;

public class PayrollAdapter extends RecyclerView.Adapter<PayrollAdapter.PayrollViewHolder> {
   /**
    * Held by reference from the constructor, so positions index the caller's list directly.
    */
   private List<PayrollReceiptAbstract> receipts = new ArrayList<>();
   /**
    * Selected receipts in the order they were picked. toggleSelection matches them back to rows by
    * object identity, not by equals.
    */
   private final List<PayrollReceiptAbstract> selectedReceipts = new ArrayList<>();
   private final ReleaseListView listener;
   private List<Drawable> icons = new ArrayList<>();

   /**
    * Maps an adapter position to true for each selected row. Entries are deleted rather than set
    * to false, so its size equals the number of selected rows.
    */
   private final SparseBooleanArray selectedPositions;
   /**
    * Picks arrow or check icon for every row. Any toggle or selectAll sets it to true; only
    * clearSelection and the constructor set it to false.
    */
   private boolean selectionMode = false;
   private final Context context;

   public PayrollAdapter (Context context, List<PayrollReceiptAbstract> receipts, List<Drawable> icons, ReleaseListView listener) {
      this.context = context;
      this.receipts = receipts;
      this.icons = icons;
      this.listener = listener;
      this.selectedPositions = new SparseBooleanArray();
      this.selectionMode = false;
   }

   @NonNull
   @Override
   public PayrollViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payroll_list, parent, false);
      return new PayrollViewHolder(view);
   }

   @Override
   public void onBindViewHolder(@NonNull PayrollViewHolder holder, int position) {
      // The period reads from start to end using the bankName and title fields, each cut to its
      // first three slash-separated parts by trimDate.
      holder.periodText.setText("Periodo: " + trimDate(this.receipts.get(position).getBankName()) + " al "  + trimDate(this.receipts.get(position).getTitle()));
      // The status field must hold a decimal number string, because parseDouble throws on anything
      // else, including null. The parsed value is then formatted as currency.
      holder.incomeText.setText(MoneyFormatter.formatCurrency(Double.parseDouble(receipts.get(position).getStatus())));

      // Rows missing from selectedPositions default to false and get the inactive check icon.
      if(this.selectedPositions.get(position, false))
         holder.checkButton.setImageDrawable(AppCompatResources.getDrawable(this.context, R.drawable.ic_check_btn_activo));
      else
         holder.checkButton.setImageDrawable(AppCompatResources.getDrawable(this.context, R.drawable.ic_check_btn_inactivo));

      if(this.selectionMode)
      {
         holder.arrowView.setVisibility(View.GONE);
         holder.checkButton.setVisibility(View.VISIBLE);
      }
      else
      {
         holder.arrowView.setVisibility(View.VISIBLE);
         holder.checkButton.setVisibility(View.GONE);
      }
   }

   @Override
   public int getItemCount() {
      return this.receipts.size();
   }

   public PayrollReceiptAbstract getItem(int position) {
      return this.receipts.get(position);
   }

   /**
    * Returns the live list, not a copy, so callers see later selection changes, and any edit they
    * make alters the adapter's selection.
    */
   public List<PayrollReceiptAbstract> getSelectedItems() {
      return this.selectedReceipts;
   }


   /**
    * Leaves selection mode and empties both selection structures; the listener always receives
    * false here.
    */
   public void clearSelection()
   {
      this.selectionMode = false;
      this.selectedPositions.clear();
      this.selectedReceipts.clear();
      notifyDataSetChanged();
      this.listener.onSelectionChanged(this.selectionMode);
   }

   /**
    * Marks every row from 0 to size-1. For example, with 3 receipts, positions 0, 1 and 2 map to
    * true and selectedReceipts holds the same 3 objects in list order. The listener receives true
    * even when the list is empty.
    */
   public void selectAll() {
      this.selectionMode = true;
      this.selectedPositions.clear();
      this.selectedReceipts.clear();
      List<PayrollReceiptAbstract> tempList = new ArrayList<>();
      tempList.addAll(receipts);
      for (int i = 0; i < tempList.size(); i++) {
         this.selectedReceipts.add(tempList.get(i));
         this.selectedPositions.put(i, true);
      }
      notifyDataSetChanged();
      this.listener.onSelectionChanged(this.selectionMode);
   }

   /**
    * Called from taps and long presses with the holder's layout position; it flips one row's
    * membership in both structures.
    */
   public void toggleSelection(int pos)
   {
      // Selection mode stays on even when this call removes the last selection; only the listener
      // report below drops to false.
      this.selectionMode = true;

      // Deselecting removes the selected entry that is the item at pos.
      if(this.selectedPositions.get(pos, false))
      {
         this.selectedPositions.delete(pos);
         List<PayrollReceiptAbstract> tempList = new ArrayList<>();
         tempList.addAll(selectedReceipts);

         for (int i = 0; i < tempList.size(); i++) {
            if (tempList.get(i) == this.getItem(pos)) {
               // Only one entry is removed, so the index still matches the copy.
               this.selectedReceipts.remove(i);
               break;
            }
         }
      }
      else
      {

         this.selectedReceipts.add(this.getItem(pos));
         this.selectedPositions.put(pos, true);

      }
      // Rebinding all rows rather than one is what swaps every arrow for a check icon on the first
      // toggle.
      notifyDataSetChanged();

      // The report follows the remaining count. For example, deselecting the only selected row
      // sends false, while leaving two selected rows sends true.
      if(this.selectedPositions.size() == 0)
         this.listener.onSelectionChanged(false);
      else
         this.listener.onSelectionChanged(true);
   }

   /**
    * Keeps the first three slash-separated parts, so "a/b/c/d" becomes "a/b/c". With fewer than
    * three parts, or a null input, the exception is swallowed and the input comes back unchanged.
    */
   private String trimDate(String date){
      try {
         String[] dateSplit = date.split("/");
         date = dateSplit[0] + "/" + dateSplit[1] + "/" + dateSplit[2];
      }catch (Exception e){

      }
      return date;
   }

   /**
    * Registers itself as the click and long-click listener of the whole row when created.
    */
   public class PayrollViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
      TextView periodText;
      TextView incomeText;
      ImageView checkButton;
      View arrowView;

      public PayrollViewHolder(View view) {
         super(view);
         periodText = (TextView) view.findViewById(R.id.tv_payment_period);
         incomeText = (TextView) view.findViewById(R.id.tv_income);
         checkButton = (ImageView) view.findViewById(R.id.btn_check);
         arrowView = view.findViewById(R.id.img_arrow);
         view.setOnClickListener(this);
         view.setOnLongClickListener(this);
      }

      /**
       * Positions come from getLayoutPosition, the row's index as currently laid out.
       */
      @Override
      public void onClick(View view) {
         if(view == this.checkButton)
            toggleSelection(this.getLayoutPosition());
         else if(!selectionMode)
            listener.onItemClick(view, this.getLayoutPosition());
         else
            toggleSelection(this.getLayoutPosition());
      }

      @Override
      public boolean onLongClick(View view) {
         toggleSelection(this.getLayoutPosition());
         // Returning true consumes the long press so the click handler does not run too.
         return true;
      }
   }
}
