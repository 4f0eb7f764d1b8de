/*
 * Shows a searchable list of BranchInfo entries in a RecyclerView, each row labelled by its code
 * as "Sucursal", "Cajero" or "Comercio". The constructor stores the full list, and getFilter
 * narrows it into filteredAtms. Every position the adapter uses indexes that narrowed list, and
 * publishResults redraws the rows. onBindViewHolder fills a row from its entry and the listener's
 * display mode, then wires the close, expand, call, route and share controls to private helpers
 * that start dial, map and share intents through the stored context. The listener also receives
 * search-state updates and the request to close the sheet.
 */
package ObmeVia.atms;

import ObmeVia.branch.BranchInfo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.atms.presentation.view.AtmFinderView;
import mx.com.dradatro.bancadigital.common.util.TextFormatter;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bazdigitalmovil.R;

import org.apache.commons.lang3.StringUtils;

public class AtmFinderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Full list. Searches always scan this one, and the divider decision reads its size rather
     * than the filtered size.
     */
    private ArrayList<BranchInfo> atms;
    /**
     * Rows actually shown. The item count, binding and every click helper index into this list, so
     * a position is only meaningful against the latest filter result.
     */
    private ArrayList<BranchInfo> filteredAtms;
    Context context;
    AtmFinderView listener;

    /**
     * Both fields start as the same list object, so they stay aliases until a non-empty search
     * assigns a new list to filteredAtms.
     */
    public AtmFinderAdapter(ArrayList<BranchInfo> atms, Context context, AtmFinderView listener) {
        this.atms = atms;
        this.filteredAtms = atms;
        this.context = context;
        this.listener = listener;
        notifyDataSetChanged();
    }


    /**
     * Opens the entry in a map app through a geo URI that carries a labelled query. For example,
     * lat 19.4, lng -99.1 and name "Centro" give "geo:19.4,-99.1?q=19.4,-99.1 (Centro)". If no
     * activity accepts the intent, it retries once with a plain intent that has no flags. If that
     * also fails, the method does nothing.
     */
    private void openInMaps(int position, DialogInterface dialogInterface, int i) {
        String positionInfo = "";
        try {
            String label = filteredAtms.get(position).getName();
            String uriBegin = "geo:" + this.filteredAtms.get(position).getCoordinates().latitude + "," + this.filteredAtms.get(position).getCoordinates().longitude;
            String query = filteredAtms.get(position).getCoordinates().latitude + "," + filteredAtms.get(position).getCoordinates().longitude + " (" + label + ")";
            String uriString = uriBegin + "?q=" + query;
            positionInfo = String.format(Locale.ENGLISH, "%s", uriString);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(positionInfo));
            mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mapIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            mapIntent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            context.startActivity(mapIntent);
        } catch (ActivityNotFoundException ex1) {
            try {
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(positionInfo));
                context.startActivity(mapIntent);
            } catch (ActivityNotFoundException ex2) {
            }
        }
    }

    private void closeSheet(View view) {
        listener.closeBottomSheet();
    }

    /**
     * While expandIcon's tag is "0", a tap shows the options, sets the drop-up icon and changes
     * the tag to "1". The next tap reverses all three. Both ternaries read the old tag, so the tag
     * flip must stay last.
     */
    private void toggleOptions(AtmViewHolder holder, View view) {
        holder.expandIcon.setImageDrawable(ContextCompat.getDrawable(context, holder.expandIcon.getTag().equals("0") ? R.drawable.sds_icons_drop_up : R.drawable.sds_icons_drop_down));
        holder.optionsLayout.setVisibility(holder.expandIcon.getTag().equals("0") ? View.VISIBLE : View.GONE);
        holder.expandIcon.setTag(holder.expandIcon.getTag().equals("0") ? "1" : "0");
    }

    /**
     * Opens the dialer without placing the call. It does nothing when the entry has no number.
     */
    private void dialPhone(int position, View view) {
        String phone;
        Intent intent;
        if (!StringUtils.isEmpty(filteredAtms.get(position).getNumber())) {
            if (filteredAtms.get(position).getNumber().contains(",") || !filteredAtms.get(position).getNumber().isEmpty()) {
                String[] phones = filteredAtms.get(position).getNumber().split(",");
                String help = "";

                // Take the first number with a valid length, otherwise the default line
                for (String phoneNumber : phones) {
                    // help falls back to the default line after each number that fails the length
                    // check, and the break keeps the first that passes. For example, "123,5551234"
                    // yields "5551234" (7 digits), while "123,45" ends on the default.
                    if (phoneNumber.length() == 8 || phoneNumber.length() == 10 || phoneNumber.length() == 7) {
                        help = phoneNumber;
                        break;
                    }
                    help = "018000407777";
                }
                // A number without a comma is dialled as stored, whatever its length. Only
                // comma-separated lists go through the length check above.
                phone = filteredAtms.get(position).getNumber().contains(",") ? help : filteredAtms.get(position).getNumber();
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                context.startActivity(intent);
            } else {
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:018000407777"));
                context.startActivity(intent);
            }
        }
    }

    /**
     * Asks before leaving the app. "Aceptar" hands off to openInMaps with the bound position, and
     * "Cancelar" only dismisses the dialog.
     */
    private void showRouteConfirmation(int position, View view) {
        Utils.Companion.showAlertDialog(
                context,
                context.getString(R.string.app_name),
                context.getString(R.string.maps_message_alert),
                "Aceptar",
                (d, i) -> openInMaps(position, d, i),
                "Cancelar",
                (d, i) -> d.dismiss(),
                null
        );
    }

    /**
     * Sends plain text through a chooser: a Google Maps search URL, then the name and location on
     * their own lines. For example, "…query=19.4,-99.1\nCentro\nAv. Juárez 1".
     */
    private void shareAtm(int position, View view) {
        String atmUrl = "https://www.google.com/maps/search/?api=1&query=" + filteredAtms.get(position).getCoordinates().latitude + "," + filteredAtms.get(position).getCoordinates().longitude;
        Intent share = new Intent(Intent.ACTION_SEND);
        String extraContent = atmUrl + "\n" + filteredAtms.get(position).getName() + "\n" + filteredAtms.get(position).getLocation();
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, extraContent);
        context.startActivity(Intent.createChooser(share, "Compartir"));
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String text = constraint.toString();
                if (text.isEmpty()) {
                    filteredAtms = atms;
                    listener.updateSearchState(false, false, "");
                } else {
                    ArrayList<BranchInfo> filteredATMsList = new ArrayList<>();
                    for (BranchInfo atms : atms) {
                        if (atms.getName().toLowerCase().contains(text.toLowerCase()) || atms.getLocation().toLowerCase().contains(text.toLowerCase())) {
                            filteredATMsList.add(atms);
                        }
                    }
                    filteredAtms = filteredATMsList;
                    if (filteredAtms.size() == 0) {
                        listener.updateSearchState(false, true, text.toLowerCase());
                    } else {
                        listener.updateSearchState(false, false, "");
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredAtms;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Takes the list computed in performFiltering and redraws every row, since no
                // finer change notification is issued.
                filteredAtms = (ArrayList<BranchInfo>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredAtms.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's code doubles as the view type. onCreateViewHolder ignores it, so every code
        // uses the same layout.
        return filteredAtms.get(position).getCode();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AtmViewHolder viewHolder = (AtmViewHolder) holder;
        viewHolder.subtitleOne.setText(TextFormatter.INSTANCE.format(filteredAtms.get(position).getName()));
        viewHolder.subtitleTwo.setText(TextFormatter.INSTANCE.format(filteredAtms.get(position).getLocation()));
        // Display mode 3 swaps the close button for the expand toggle. Any other mode shows close
        // and hides expand.
        viewHolder.closeButton.setVisibility(listener.getDisplayMode() == 3 ? View.GONE : View.VISIBLE);
        viewHolder.expandIcon.setVisibility(listener.getDisplayMode() == 3 ? View.VISIBLE : View.GONE);
        viewHolder.divider.setVisibility(atms.size() > 1 ? View.VISIBLE : View.GONE);
        // The initial expansion follows the entry's isActive flag: options are visible with a
        // drop-up icon when it is set, and hidden with a drop-down icon when it is not.
        viewHolder.optionsLayout.setVisibility(filteredAtms.get(position).isActive() ? View.VISIBLE : View.GONE);
        viewHolder.optionsLayout.setTag(filteredAtms.get(position).isActive() ? "1" : "0");
        viewHolder.expandIcon.setImageDrawable(ContextCompat.getDrawable(context, filteredAtms.get(position).isActive() ? R.drawable.sds_icons_drop_up : R.drawable.sds_icons_drop_down));
        // Only code 1 shows the call row. Codes other than 0, 1 and 2 leave the title, dot colour
        // and call row as a recycled holder last had them.
        if (filteredAtms.get(position).getCode() == 1)  {
            viewHolder.callLayout.setVisibility(View.VISIBLE);
            // themePosition chooses between the light and dark colour variants of the type dot.
            viewHolder.dot.getBackground().setColorFilter(ContextCompat.getColor(context, BadApplication.themePosition == 0 ? R.color.sds_color_system_success1 :R.color.sds_color_system_success1_dark), PorterDuff.Mode.SRC_IN);
            viewHolder.title.setText("Sucursal");
        } else if (filteredAtms.get(position).getCode() == 0) {
            viewHolder.callLayout.setVisibility(View.GONE);
            viewHolder.dot.getBackground().setColorFilter(ContextCompat.getColor(context, BadApplication.themePosition == 0 ? R.color.sds_color_system_warning1 : R.color.sds_color_system_warning1_dark), PorterDuff.Mode.SRC_IN);
            viewHolder.title.setText("Cajero");
        } else if (filteredAtms.get(position).getCode() == 2) {
            viewHolder.callLayout.setVisibility(View.GONE);
            viewHolder.dot.getBackground().setColorFilter(ContextCompat.getColor(context, BadApplication.themePosition == 0 ? R.color.sds_color_system_info1 : R.color.sds_color_system_info1_dark), PorterDuff.Mode.SRC_IN);
            viewHolder.title.setText("Comercio");
        }
        // Each lambda captures the position at bind time, and the helpers read filteredAtms with
        // it when tapped.
        viewHolder.closeButton.setOnClickListener(view -> closeSheet(view));
        viewHolder.expandIcon.setOnClickListener(view -> toggleOptions(viewHolder, view));
        viewHolder.callLayout.setOnClickListener(view -> dialPhone(position, view));
        viewHolder.routeLayout.setOnClickListener(view -> showRouteConfirmation(position, view));
        viewHolder.shareLayout.setOnClickListener(view -> shareAtm(position, view));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AtmViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_atm_finder, parent, false));
    }

    /**
     * Caches the row's child views once per inflated item so binding doesn't repeat the lookups.
     */
    private class AtmViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout root;
        private TextView title;
        private TextView subtitleOne;
        private TextView subtitleTwo;
        private View dot;
        private ImageView closeButton;
        private ImageView expandIcon;
        private LinearLayout optionsLayout;
        private LinearLayout callLayout;
        private LinearLayout routeLayout;
        private LinearLayout shareLayout;
        private View divider;

        AtmViewHolder(View view) {
            super(view);
            root = view.findViewById(R.id.ll_bottom_sheet);
            title = view.findViewById(R.id.tv_title);
            subtitleOne = view.findViewById(R.id.tv_subtitle_one);
            subtitleTwo = view.findViewById(R.id.tv_subtitle_two);
            dot = view.findViewById(R.id.iv_dot);
            closeButton = view.findViewById(R.id.iv_close_bottomsheet);
            expandIcon = view.findViewById(R.id.ll_expanded);
            optionsLayout = view.findViewById(R.id.ll_options);
            callLayout = view.findViewById(R.id.ll_call);
            routeLayout = view.findViewById(R.id.ll_route);
            shareLayout = view.findViewById(R.id.ll_share);
            divider = view.findViewById(R.id.view_divider);
        }
    }
}
