package ObmeVia.paymentlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import mx.com.dradatro.bancadigital.library.MoneyEditText;

/**
 * Adapter base for rows holding a radio button and an amount field. Clicks are forwarded to the
 * listener by adapter position.
 */
public abstract class SelectableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holder whose click is routed through the owning adapter. The adapter field must be set
     * before the first click, otherwise the click is ignored.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout container;
        public RadioButton radioButton;
        public TextInputLayout inputLayout;
        public MoneyEditText amountInput;
        SelectableListAdapter adapter;

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is not
            // bound to a position, so a listener must tolerate -1.
            if (adapter != null && adapter.listener != null) {
                adapter.listener.onItemClick(getAdapterPosition());
            }
        }

        protected ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
