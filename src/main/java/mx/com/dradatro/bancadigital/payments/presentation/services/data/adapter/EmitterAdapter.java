package mx.com.dradatro.bancadigital.payments.presentation.services.data.adapter;

import ObmeVia.crypto.AesBase64Cipher;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.Unit;
import mx.com.dradatro.bancadigital.common.util.ResourceUtil;
import mx.com.dradatro.bancadigital.common.util.SearchHighlighter;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Emitter;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Shows a searchable list of emitters made of four row kinds, taken from each row's getTypeItem():
 * 0 header, 1 title, 2 service and 3 subheader. A type outside 0 to 3 gets no view holder from
 * onCreateViewHolder, so the list must only hold these values.
 */
public class EmitterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private final int viewTypeHeader = 0;
    private final int viewTypeTitle = 1;
    private final int viewTypeService = 2;
    private final int viewTypeSubheader = 3;

    private Context context;
    private ArrayList<Emitter> allEmitters; // Cache de todos los emisores, donde se almacenara cual sera el conjunto del cual se filtraran los items
    private ArrayList<Emitter> displayedEmitters; // Donde se almacenaran los emisores a mostrar
    private ArrayList<Emitter> emittersSortMode2; // Emisores para el modo de ordenamiento 2 (y cualquier otro valor distinto de 0 y 1)
    private ArrayList<Emitter> emittersSortMode1; // Emisores para el modo de ordenamiento 1
    private ArrayList<Emitter> emittersSortMode0; // Emisores para el modo de ordenamiento 0
    /**
     * Kept as a field because onBindViewHolder reads it on every bind to highlight matches,
     * including rows that are redrawn after filtering has finished.
     */
    private String searchText = ""; // Campo de cadena de caracteres en donde se almacenara el ultimo texto de busqueda, lo cual sera necesario, por cuestiones de resaltado, cuando redibujemos despues de estar previamente filtrados
    private ItemClickListener itemClickListener;
    /**
     * It stays -1 when the first constructor is used, and that path does not fill the three
     * sort-mode lists.
     */
    private int sortMode = -1; // Valor que indicara el modo de ordenamiento para saber la lista de la cual se debera filtrar

    // data is passed into the constructor
    public EmitterAdapter(Context context, ArrayList<Emitter> emitters) {
        // Sorts the caller's list in place, so the caller sees the new order too. Both fields then
        // point to that same list, not to a copy.
        Collections.sort(emitters,Emitter.nameComparator);
        this.context = context;
        this.allEmitters = emitters;
        this.displayedEmitters = emitters;
        notifyDataSetChanged();
    }

    /**
     * Keeps all three lists so setSortMode can switch between them later. Any mode other than 0 or
     * 1 uses the mode 2 list. If the chosen list is null, allEmitters and displayedEmitters stay
     * null, and getItemCount reports 0.
     */
    public EmitterAdapter(Context context, ArrayList<Emitter> emittersSortMode2, ArrayList<Emitter> emittersSortMode1, ArrayList<Emitter> emittersSortMode0,int sortMode) {
        this.sortMode = sortMode;
        this.context = context;
        this.emittersSortMode2 = emittersSortMode2;
        this.emittersSortMode1 = emittersSortMode1;
        this.emittersSortMode0 = emittersSortMode0;
        switch (sortMode) {
            case 0:
                if (emittersSortMode0 != null) {
                    Collections.sort(emittersSortMode0,Emitter.nameComparator);
                    this.displayedEmitters = emittersSortMode0;
                    this.allEmitters = emittersSortMode0;
                }
                break;
            case 1:
                if (emittersSortMode1 != null) {
                    Collections.sort(emittersSortMode1,Emitter.nameComparator);
                    this.displayedEmitters = emittersSortMode1;
                    this.allEmitters = emittersSortMode1;
                }
                break;
            default:
                if (emittersSortMode2 != null) {
                    Collections.sort(emittersSortMode2,Emitter.nameComparator);
                    this.displayedEmitters = emittersSortMode2;
                    this.allEmitters = emittersSortMode2;
                }
                break;
        }
        notifyDataSetChanged();
    }

    /**
     *  El método getFilter ayuda hacer el filtrado o búsqueda de emisores de acuerdo
     *  al texto que introduce el usuario en el campo de búsqueda
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // This runs on the Filter's worker thread, so it works on locals and leaves
                // searchText and displayedEmitters to publishResults on the UI thread.
                String searchText = charSequence.toString();
                ArrayList<Emitter> result = allEmitters;

                // An empty query renames the header and subheader rows and restores the full list.
                if (searchText.isEmpty()) {
                    for (Emitter emitter : allEmitters) {
                        if(emitter.getTypeItem()== 0 || emitter.getTypeItem() == 3)
                            emitter.setTitle("Todos los servicios");
                    }
                } else {
                    ArrayList<Emitter> filteredList = new ArrayList<>();
                    ArrayList<Emitter> subGroup = new ArrayList<>();
                    // Each type 0 row creates a fresh placeholder and header. This way every
                    // section can add at most one "Resultados" header and one "Búsquedas
                    // relacionadas" subheader before its first match.
                    Emitter emitterRelated = null;
                    Emitter headerEmitter = null;
                    String keywords = "";

                    for (Emitter row : allEmitters) {
                        if (row.getTypeItem() == 0) {
                            headerEmitter = row;
                            emitterRelated = new Emitter();
                        }

                        if (row.getTypeItem() > 0) {
                            String nameEmitter = (row.getNombreComercial() != null) ? row.getNombreComercial() : "";
                            // A match on the name is added straight away and skips the keyword
                            // check, so a row never appears in both groups. An empty query never
                            // reaches this point.
                            if (nameEmitter.toLowerCase().contains(searchText.toLowerCase())) {
                                if (headerEmitter != null) {
                                    // This renames the shared header object in allEmitters itself,
                                    // so the title stays changed until an empty search resets it.
                                    headerEmitter.setTitle("Resultados");
                                    filteredList.add(headerEmitter);
                                    headerEmitter = null;
                                }
                                filteredList.add(row);
                                continue;
                            }

                            keywords = (row.getPalabrasClave() != null) ? row.getPalabrasClave() : "";
                            if (row.getTypeItem() > 0 && keywords.toLowerCase().contains(searchText.toLowerCase())) {
                                if (emitterRelated != null) {
                                    emitterRelated.setTitle("Búsquedas relacionadas");
                                    // The placeholder becomes a type 3 row, which is bound as a
                                    // header from its title alone. The name and ID values set here
                                    // are never shown by this adapter.
                                    emitterRelated.setNombreComercial("bbbbbbbbb");
                                    emitterRelated.setEmisorId(10005);
                                    emitterRelated.setTypeItem(3);
                                    subGroup.add(emitterRelated);
                                    emitterRelated = null;
                                }
                                subGroup.add(row);
                            }
                        }
                    }

                    // Keyword-only matches always come after every name match, whatever section
                    // they came from. For example, name hits A and C and a keyword hit B give the
                    // order A, C, then the subheader, then B.
                    if (subGroup.size() > 0) {
                        filteredList.addAll(subGroup);
                    }
                    // With no matches this is an empty list, and the list shows nothing.
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                searchText = charSequence.toString();
                displayedEmitters = (ArrayList<Emitter>) filterResults.values;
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
     *     {@code R.layout.item_category_service} XML que se definio
     *     para presentar cada item en la lista.
     *     El tipo de la clase {@code ViewHolder} se especifica al
     *     final, en este caso {@code ViewHolder}.
     * </p>
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for any type other than 0 to 3, which the RecyclerView does not accept.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case viewTypeService:
                viewHolder = new ServiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_service, parent, false));
                break;
            case viewTypeTitle:
                // Title rows reuse the service row layout but only bind its title text.
                viewHolder = new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_service, parent, false));
                break;
            case viewTypeHeader:
                viewHolder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_header, parent, false));
                break;
            case viewTypeSubheader:
                viewHolder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_header, parent, false));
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String text;
        Bitmap iconBitmap;

        int viewType = holder.getItemViewType();

        switch (viewType) {
            case viewTypeService:
                final Emitter emitterService = displayedEmitters.get(position);
                ServiceViewHolder serviceViewHolder = (ServiceViewHolder) holder;
                SearchHighlighter.highlight(serviceViewHolder.serviceTitleView, emitterService.getNombreComercial(), searchText);

                if (emitterService.getCategoria() != null) {
                    // Only the "Tarjeta Digital" category uses the emitter ID as it is for the
                    // asset name. Every other row first decrypts the ID, so for those rows the
                    // stored ID must decrypt to an integer, or parseInt throws.
                    if (emitterService.getCategoria().equalsIgnoreCase("Tarjeta Digital")) {
                        serviceViewHolder.categoryView.setVisibility(View.VISIBLE);
                        serviceViewHolder.categoryView.setText(emitterService.getCategoria());
                        iconBitmap = ResourceUtil.loadPngAsset(context, "emisores_" + emitterService.getEmisorId());
                    } else {
                        serviceViewHolder.categoryView.setVisibility(View.GONE);
                        iconBitmap = ResourceUtil.loadPngAsset(context, "emisores_" + Integer.parseInt(AesBase64Cipher.decryptTrimmed(String.valueOf(emitterService.getEmisorId()))));
                    }
                } else {
                    serviceViewHolder.categoryView.setVisibility(View.GONE);
                    iconBitmap = ResourceUtil.loadPngAsset(context, "emisores_" + Integer.parseInt(AesBase64Cipher.decryptTrimmed(String.valueOf(emitterService.getEmisorId()))));
                }

                if (iconBitmap != null) {
                    serviceViewHolder.iconView.setImageBitmap(iconBitmap);
                    serviceViewHolder.iconView.setBackground(ContextCompat.getDrawable(context, R.drawable.white_circle));
                    // The size is set on both branches because recycled holders may carry sizes
                    // set by the other branch.
                    serviceViewHolder.iconView.getLayoutParams().height = ResourceUtil.dpToPx(context, 32);
                    serviceViewHolder.iconView.getLayoutParams().width = ResourceUtil.dpToPx(context, 32);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        serviceViewHolder.iconView.setElevation(1);
                    }
                    serviceViewHolder.iconView.setVisibility(View.VISIBLE);
                } else {
                    serviceViewHolder.iconView.getLayoutParams().height = ResourceUtil.dpToPx(context, 32);
                    serviceViewHolder.iconView.getLayoutParams().width = ResourceUtil.dpToPx(context, 32);
                    serviceViewHolder.iconView.setImageBitmap(iconBitmap);
                    serviceViewHolder.iconView.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_creditos));
                    // This overrides the background set on the line above it. The icon is chosen
                    // by whether the device is secured.
                    serviceViewHolder.iconView.setBackground(ContextCompat.getDrawable(context, (Utils.isDeviceSecured()) ? R.drawable.ic_creditos_white : R.drawable.ic_creditos));
                }
                break;

            case viewTypeTitle:
                final Emitter emitterTitle = displayedEmitters.get(position);
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                titleViewHolder.titleView.setText(emitterTitle.getTitle());
                break;

            case viewTypeSubheader:
            case viewTypeHeader:
                // Header and subheader rows share one holder type and show only their title.
                text = displayedEmitters.get(position).getTitle();
                ((HeaderViewHolder) holder).headerView.setText(text);
                break;
        }
    }

    /**
     *  El total de elementos que se mostraran en la lista esta
     *  dado por el tamaño del arreglo de Emisores que se mostrara,
     *  en este caso la lista de elementos filtrados
     */
    @Override
    public int getItemCount() {
        // The null guard covers the constructor path where the chosen sort-mode list was null.
        return (displayedEmitters != null) ? displayedEmitters.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return displayedEmitters.get(position).getTypeItem();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public Emitter getEmitter(int position) {
        return displayedEmitters.get(position);
    }

    /** Metodo que sirve para establecer el Listener para los eventos click en la lista */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Sorts the chosen list in place and drops any active filter, because displayedEmitters is
     * reset. searchText is kept, so highlighting can still show the old query.
     */
    public void setSortMode(int sortMode) {
        this.sortMode = sortMode;
        switch (sortMode) {
            case 0:
                if (emittersSortMode0 != null) {
                    Collections.sort(emittersSortMode0,Emitter.nameComparator);
                    this.displayedEmitters = emittersSortMode0;
                    this.allEmitters = emittersSortMode0;
                }
                break;
            case 1:
                if (emittersSortMode1 != null) {
                    Collections.sort(emittersSortMode1,Emitter.nameComparator);
                    this.displayedEmitters = emittersSortMode1;
                    this.allEmitters = emittersSortMode1;
                }
                break;
            default:
                if (emittersSortMode2 != null) {
                    Collections.sort(emittersSortMode2,Emitter.nameComparator);
                    this.displayedEmitters = emittersSortMode2;
                    this.allEmitters = emittersSortMode2;
                }
                break;
        }
        notifyDataSetChanged();
    }

    /** ViewHolder */
    private class ServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView serviceTitleView;
        private ImageView iconView;
        private TextView categoryView;

        ServiceViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_menu_service);
            serviceTitleView = itemView.findViewById(R.id.tv_service_title);
            categoryView = itemView.findViewById(R.id.tv_service_category);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION (-1) during layout changes, and then the get
            // call would throw.
            int position = getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION)
                itemClickListener.onItemClick(view, position,
                        displayedEmitters.get(position).getCategoriaId(),
                        displayedEmitters.get(position).getNombreComercial(),
                        null,
                        displayedEmitters.get(position));
        }
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;

        TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_service_title);
            titleView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // The listener is called only after the blocking dialog runs the callback, and the
                // 500 passed here is the dialog's duration argument.
                Utils.companion.showBlockingDialog(context, 500, () -> showDetailForCategory(view));
            }
        }

        /**
         * Returns Unit.INSTANCE so it can serve as the Kotlin lambda that showBlockingDialog
         * expects.
         */
        private Object showDetailForCategory(View view) {
            itemClickListener.onItemClick(view, getAdapterPosition(),
                    displayedEmitters.get(getAdapterPosition()).getCategoriaId(),
                    displayedEmitters.get(getAdapterPosition()).getTitle(),
                    null,
                    null);
            return Unit.INSTANCE;
        }
    }

    /**
     * Header ViewHolder
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView headerView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.tv_header_menu);
        }
    }

    /**
     * Interfaz del Listener para los eventos click en los elementos de la lista
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position, int categoryId, String nameItemSelected, ArrayList<Emitter> parent, Emitter emitter);
    }
}
