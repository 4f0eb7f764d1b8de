package mx.com.dradatro.bancadigital.payments.presentation.services.data.adapter;

import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.payments3.FrequentEmittersView;
import androidx.appcompat.view.ContextThemeWrapper;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.Unit;
import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.util.ResourceUtil;
import mx.com.dradatro.bancadigital.common.util.SearchHighlighter;
import mx.com.dradatro.bancadigital.common.util.TextFormatter;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Frequent;
import mx.com.dradatro.bancadigital.payments.presentation.services.presenter.ServicesListPresenter;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Searchable list of saved frequents with two row kinds, taken from getViewType(): 0 is a header
 * and 1 is an item.
 */
public class FrequentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private final int viewTypeHeader = 0;
    private final int viewTypeItem = 1;

    private Context context;
    private ArrayList<Frequent> allFrequents; // Cache de todos los frecuentes, donde se almacenara cual sera el conjunto del cual se filtraran los items
    private ArrayList<Frequent> displayedFrequents; // Donde se almacenaran los frecuentes a mostrar
    private String searchText = ""; // Campo de cadena de caracteres en donde se almacenara el ultimo texto de busqueda, lo cual sera necesario, por cuestiones de resaltado, cuando redibujemos despues de estar previamente filtrados
    private ServicesListPresenter presenter;
    /**
     * This is called without a null check in onItemSelect and onDetailClick, so it must be set
     * before any row is tapped.
     */
    private FrequentEmittersView.FrequentItemListener listener; // Listener para ver el detalle o editar el frecuente

    // data is passed into the constructor
    public FrequentAdapter(Context context, ArrayList<Frequent> frequents, ServicesListPresenter presenter) {
        this.context = context;
        this.allFrequents = frequents;
        // Both fields share the caller's list, with no copy made.
        this.displayedFrequents = frequents;
        this.presenter = presenter;
        notifyDataSetChanged();
    }

    /**
     *  El método getFilter ayuda hacer el filtrado o búsqueda de frecuentes de acuerdo
     *  al texto que introduce el usuario en el campo de búsqueda
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                searchText = charSequence.toString();
                ArrayList<Frequent> result;

                if (searchText.isEmpty()) {
                    // An empty query restores the full list.
                    result = allFrequents;
                } else {
                    ArrayList<Frequent> filteredList = new ArrayList<>();
                    Frequent frequentHeader = null;

                    for (Frequent row : allFrequents) {
                        // A header is added only once, just before the first matching row of its
                        // section. Sections with no matches are left out.
                        if (row.getViewType() == 0) {
                            new Frequent();
                            frequentHeader = row;
                        }

                        if (row.getViewType() > 0) {
                            // The emitter name and the reference must not be null, while the alias
                            // may be null.
                            if (row.getEmisor().toLowerCase().contains(searchText.toLowerCase())
                                    || row.getAlias() != null && row.getAlias().toLowerCase().contains(searchText.toLowerCase())
                                    || row.getReferencia().toLowerCase().contains(searchText.toLowerCase())) {
                                if (frequentHeader != null) {
                                    filteredList.add(frequentHeader);
                                    frequentHeader = null;
                                }
                                filteredList.add(row);
                            }
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                displayedFrequents = (ArrayList<Frequent>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * <h2> onCreateViewHolder </h2>
     * <p>
     *     Este método se usa para crear una nueva fila o item de nuestro
     *     RecyclerView Adapter. Se usa un objeto {@code LayoutInflater}
     *     para inflar el layout del renglón con base en el
     *     {@code R.layout.item_service} XML que se definio
     *     para presentar cada item en la lista.
     *     El tipo de la clase {@code ViewHolder} se especifica al
     *     final, en este caso {@code ViewHolder}.
     * </p>
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case viewTypeItem:
                viewHolder = new FrequentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, parent, false));
                break;
            case viewTypeHeader:
                viewHolder = new FrequentHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_header, parent, false));
                break;
        }
        return viewHolder;
    }

    /**
     * <h2> onBindViewHolder </h2>
     * <p>
     *     Este método nos permite asignar los datos a cada uno de los
     *     objetos que se muestran en cada item, a partir de un arreglo
     *     que se uso para poblar el RecyclerView.
     * </p>
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final String text;

        int viewType = holder.getItemViewType();

        switch (viewType) {
            case viewTypeItem:
                final Frequent frequent = displayedFrequents.get(position);
                final FrequentViewHolder frequentViewHolder = (FrequentViewHolder) holder;

                SearchHighlighter.highlight(frequentViewHolder.aliasView, (TextUtils.isEmpty(frequent.getAlias())) ? frequent.getEmisor() : frequent.getAlias(), searchText);
                SearchHighlighter.highlight(frequentViewHolder.nameView, frequent.getEmisor(), searchText);
                // The account number takes priority over the reference. If both are empty, the
                // text is cleared.
                if (TextUtils.isEmpty(frequent.getNoCuentF())) {
                    if (!TextUtils.isEmpty(frequent.getReferencia()))
                        SearchHighlighter.highlight(frequentViewHolder.referenceView, TextFormatter.INSTANCE.formatReference(frequent.getReferencia()), searchText);
                    else
                        frequentViewHolder.referenceView.setText("");
                } else {
                    SearchHighlighter.highlight(frequentViewHolder.referenceView, TextFormatter.INSTANCE.formatReference(frequent.getNoCuentF()), searchText);
                }

                // The frequent's emitter ID must decrypt to an integer, or parseInt throws while
                // binding.
                Bitmap iconBitmap = ResourceUtil.loadPngAsset(context, "emisores_" + Integer.parseInt(AesBase64Cipher.decryptTrimmed(frequent.getIdEmisor())));
                if (iconBitmap == null) {
                    // With no icon asset, a generated bank-style drawable is used at 55 dp. The
                    // other branch restores the size the layout gave.
                    frequentViewHolder.imageView.setImageDrawable(ResourceUtil.createBankStyle(context, frequent.getEmisor()));
                    frequentViewHolder.imageView.setBackground(frequentViewHolder.defaultBackground);
                    frequentViewHolder.imageView.getLayoutParams().height = ResourceUtil.dpToPx(context, 55);
                    frequentViewHolder.imageView.getLayoutParams().width = ResourceUtil.dpToPx(context, 55);
                } else {
                    frequentViewHolder.imageView.setImageBitmap(iconBitmap);
                    frequentViewHolder.imageView.getLayoutParams().height = frequentViewHolder.defaultHeight;
                    frequentViewHolder.imageView.getLayoutParams().width = frequentViewHolder.defaultWidth;
                    frequentViewHolder.imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.white_circle));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        frequentViewHolder.imageView.setElevation(1);
                    }
                    frequentViewHolder.imageView.setVisibility(View.VISIBLE);
                }

                // These capture the bound position, so after inserts or removals without a rebind
                // they can refer to the wrong row.
                frequentViewHolder.textContainer.setOnClickListener(v -> onItemSelect(position, v));
                frequentViewHolder.iconContainer.setOnClickListener(v -> onDetailClick(position, v));
                frequentViewHolder.optionView.setOnClickListener(v -> onOptionsClick(frequent, position, v));
                break;

            case viewTypeHeader:
                // For header rows, the emitter field holds the section title.
                text = displayedFrequents.get(position).getEmisor();
                ((FrequentHeaderViewHolder) holder).headerView.setText(text);
                break;
        }
    }

    /**
     *  El total de elementos que se mostraran en la lista esta
     *  dado por el tamaño del arreglo de Frecuentes que se mostrara,
     *  en este caso la lista de elementos filtrados
     */
    @Override
    public int getItemCount() {
        // Unlike EmitterAdapter, this has no null guard, so frequents must not be null.
        return displayedFrequents.size();
    }

    @Override
    public int getItemViewType(int position) {
        return displayedFrequents.get(position).getViewType();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public Frequent getFrequent(int position) {
        return displayedFrequents.get(position);
    }

    /**
     * Metodo que sirve para establecer el Listener para los eventos click en la lista
     */
    public void setListener(FrequentEmittersView.FrequentItemListener listener) {
        this.listener = listener;
    }

    /**
     * ViewHolder de los elementos que no son
     * titulos o encabezados de la lista
     */
    private class FrequentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Vistas o elementos
         */
        private TextView aliasView;
        private TextView nameView;
        private TextView referenceView;
        private ImageView imageView;
        private ImageView optionView;
        private RelativeLayout iconContainer;
        private LinearLayout textContainer;
        private Drawable defaultBackground;
        private int defaultHeight;
        private int defaultWidth;

        FrequentViewHolder(View itemView) {
            super(itemView);
            aliasView = itemView.findViewById(R.id.txt_service_alias);
            nameView = itemView.findViewById(R.id.txt_service_name);
            referenceView = itemView.findViewById(R.id.txt_reference_name);
            imageView = itemView.findViewById(R.id.image_service);
            defaultBackground = imageView.getBackground();
            defaultHeight = imageView.getLayoutParams().height;
            defaultWidth = imageView.getLayoutParams().width;
            optionView = itemView.findViewById(R.id.iv_option_menu_service);
            iconContainer = itemView.findViewById(R.id.rl_content_icon_service);
            textContainer = itemView.findViewById(R.id.ll_content_text_service);
        }
    }

    private class FrequentHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView headerView;

        FrequentHeaderViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.tv_header_menu);
        }
    }

    /** Mostramos el Popup Menu con las distintas opciones para Modificar o Eliminar al frecuente seleccionado */
    private MenuPopupHelper showOptionsMenu(View view, Frequent frequent, int position) {

        // This themed context is only used to inflate the menu. The popup that is shown is styled
        // by ctxMenuPopup.
        Context ctx = new ContextThemeWrapper(context, R.style.stylePopMenuTwo);
        PopupMenu popup = new PopupMenu(ctx, view);
        popup.getMenuInflater().inflate(R.menu.menu_fav_services, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> {
            return onOptionSelected(frequent, position, item);
        });
        // Estilo del menu segun el tema de la aplicacion
        Context ctxMenuPopup = (BadApplication.themePosition == 0) ?
                new ContextThemeWrapper(context, R.style.stylePopMenu) :
                new ContextThemeWrapper(context, R.style.stylePopMenu_dark);
        // MenuPopupHelper is used so setForceShowIcon can show the menu icons, which PopupMenu
        // alone does not expose.
        MenuPopupHelper menuHelper = new MenuPopupHelper(ctxMenuPopup, (MenuBuilder) popup.getMenu(), view);
        menuHelper.setForceShowIcon(true);
        menuHelper.setGravity(Gravity.END);
        return menuHelper;
    }

    private boolean onOptionSelected(Frequent frequent, int position, MenuItem item) {
        final int itemSelected = item.getItemId();
        switch (itemSelected) {
            case R.id.menu_fav_services_edit:
                // Edit and delete each run only after a blocking dialog, whose argument here is
                // 1000.
                Utils.companion.showBlockingDialog(context, 1000, () -> onEditClicked(frequent));
                break;
            case R.id.menu_fav_services_delete:
                Utils.companion.showBlockingDialog(context, 1000, () -> showDeleteDialog(frequent, position));
                break;
        }
        return true;
    }

    private Unit showDeleteDialog(Frequent frequent, int position) {
        Utils.companion.showAlertDialog(context,
                context.getString(R.string.title_dialog_delete),
                context.getString(R.string.message_dialog_delete),
                context.getString(R.string.btn_accept),
                (dialog, which) -> onDeleteConfirmed(frequent, position, dialog, which),
                context.getString(R.string.btn_cancel),
                (dialog, which) -> dialog.dismiss(),
                null);
        return Unit.INSTANCE;
    }

    private void onDeleteConfirmed(Frequent frequent, int position, DialogInterface dialog, int which) {
        // Removing the row and refreshing the list are left to the presenter.
        presenter.deleteFrequent(frequent, position);
        dialog.dismiss();
    }

    /**
     * Manejador del evento click para ver el detalle del frecuente seleccionado
     */
    private void onItemSelect(int position, View view) {
        listener.onIndexSelected(position);
    }

    private void onDetailClick(int position, View view) {
        listener.onIndexSelected(position);
    }

    private void onOptionsClick(Frequent frequent, int position, View view) {
        MenuPopupHelper popUp = showOptionsMenu(view, frequent, position);
        popUp.show();
    }

    private Unit onEditClicked(Frequent frequent) {
        if (listener != null)
            listener.onFrequentSelected(frequent);
        return Unit.INSTANCE;
    }

}
