/*
 * Shows a list of beneficiaries in a RecyclerView, one inflated row per entry, with the full name
 * in two text views and a relationship line whose content depends on the presenter's state. The
 * adapter keeps the caller's list rather than a copy of its own, so the row count and binding
 * follow whatever that list holds. Row taps are not handled here: the three clickable views pass
 * the row position to the presenter, which decides what happens next.
 */
package mx.com.dradatro.bancadigital.configuration.data.adapter;

import ObmeVia.view8.BeneficiariesView;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter;
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.Beneficiario;
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter;
import mx.com.dradatro.bazdigitalmovil.R;

public class BeneficiariesAdapter extends RecyclerView.Adapter<BeneficiariesAdapter.BeneficiaryViewHolder> {

    /**
     * Read by position in onBindViewHolder; its size is the row count reported by getItemCount.
     */
    private final List<Beneficiario> beneficiaries;
    private final BeneficiariesView presenter;
    private final Activity activity;

    public BeneficiariesAdapter(Activity activity, List<Beneficiario> beneficiaries, BeneficiariesView presenter) {
        this.activity = activity;
        this.beneficiaries = beneficiaries;
        this.presenter = presenter;
    }

    @Override
    public BeneficiaryViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_beneficiarios_person, parent, false);

        return new BeneficiaryViewHolder(itemView);
    }
    /**
     * A tap on the delete button asks the presenter to select the row at this index; the view
     * argument is not used.
     */
    private void deleteItem(int index, View v) {
        presenter.selectItem(index);
    }
    /**
     * A tap on the row body (here) and a tap on the left icon (selectItem) both open the
     * presenter's remove dialog for the same index.
     */
    private void editItem(int index, View v) {
        presenter.showRemoveDialog(index);
    }
    private void selectItem(int index, View v) {
        presenter.showRemoveDialog(index);
    }



    @Override
    public void onBindViewHolder(final BeneficiaryViewHolder holder, final int position) {
        Beneficiario beneficiario;
        beneficiario = beneficiaries.get(position);

        // Joins name, paternal and maternal surname with single spaces, so a null part shows as
        // the text "null". The contact view gets the formatted form and the name view gets the raw
        // join.
        String contactName = beneficiario.getName() + " " + beneficiario.getPaternalSurname() + " " +
                beneficiario.getMaternalSurname();

        contactName = TextFormatter.formatContactName(contactName);


        holder.contact.setText(contactName);

        holder.name.setText(beneficiario.getName() + " " + beneficiario.getPaternalSurname() + " " +
                beneficiario.getMaternalSurname());

        // When isValid() is false, the label comes from the presenter's items at the index
        // matching the relationship id, or the first item when indexOfAccount is negative,
        // followed by the percentage. For example, a label "Hijo" and percentage "25" give "Hijo
        // 25%". Integer.parseInt throws NumberFormatException if the percentage is not plain
        // integer text. Otherwise the beneficiary's own relationship text is shown.
        if (!presenter.isValid()){
            int index=presenter.indexOfAccount(beneficiario.getRelationshipId());
            holder.relationship.setText((presenter.getItems().get(index<0?0:
                    presenter.indexOfAccount(beneficiario.getRelationshipId()))).getLabel()+ " " + Integer.parseInt(beneficiario.getPercentage()) + "%");
        }else {
            holder.relationship.setText(beneficiaries.get(position).getRelationship());
        }
        // Listeners are set again on every bind, so a recycled holder always reports the position
        // it was last bound to.
        holder.deleteButton.setOnClickListener(v -> deleteItem(position, v));
        holder.itemLayout.setOnClickListener(v -> editItem(position, v));
        holder.iconLeft.setOnClickListener(v -> selectItem(position, v));
        }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
    }

    public int getItemCount() {
        return beneficiaries.size();
    }

    /**
     * Looks up the row's child views once per inflated layout; the first three fields are filled
     * by initializers, which run after super(view) has set itemView.
     */
    public class BeneficiaryViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout iconLeft  = itemView.findViewById(R.id.rl_icon_left);
        private ImageView image = itemView.findViewById(R.id.image_item);
        private TextView contact = itemView.findViewById(R.id.image_item_contact);
        public final TextView name;
        public final TextView relationship;
        public final ImageView deleteButton;
        public final LinearLayout itemLayout;

        public BeneficiaryViewHolder(final View view) {
            super(view);

            name = view.findViewById(R.id.tv_beneficiaro_nombre);
            relationship = view.findViewById(R.id.tv_beneficiario_parentesco);
            relationship.setTypeface(relationship.getTypeface(), Typeface.NORMAL);
            deleteButton = view.findViewById(R.id.btn_delete_beneficiarie);
            itemLayout = view.findViewById(R.id.ll_beneficiarie_item);

        }
    }

}
