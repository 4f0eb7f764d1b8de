/*
 * A compound address field that switches between two modes: a read-only address line with a close
 * icon, and an autocomplete input. Typed text feeds suggestions from an AddressAutocompleteAdapter
 * that shares one PlacePicker with the lookups. Picking a suggestion fetches the full place, while
 * the keyboard's search action geocodes the typed text instead. Results and failures go to the
 * AutocompleteListener. After a result, the caller is expected to show it through setText, since
 * no lookup callback leaves search mode on its own.
 */
package mx.com.dradatro.bancadigital.common.presentation.pickers;

import ObmeVia.address.AddressAutocompleteAdapter;
import ObmeVia.dialog.ActivityUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.location.Address;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bazdigitalmovil.R;

/*************************************************************************************************************
 * <p> Archivo <b>AutocompleteAddress</b>.
 * <p> Muestra una direccion y permite buscarla con autocompletado o por texto.
 * **********************************************************************************************************/
public class AutocompleteAddress extends RelativeLayout {

    public RelativeLayout widgetContainer;
    public TextView addressLine;
    public ImageView closeButton;
    public LinearLayout autocompleteLayout;
    public AutoCompleteTextView addressInput;
    /**
     * One PlacePicker serves both the suggestion adapter and the place and geocode lookups.
     * setActivity later replaces its context.
     */
    public PlacePicker placesSearch;
    public AddressAutocompleteAdapter suggestionAdapter;
    /**
     * Must be assigned before any lookup completes, because every callback calls it directly.
     */
    public AutocompleteListener listener;
    private Activity activity;

    public AutocompleteAddress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // isInEditMode is true in the layout editor preview, so the views, listeners and
        // PlacePicker are only built in a running app.
        if (!isInEditMode()) init();
    }

    /**
     * Reads the placeId of the tapped suggestion and hides the keyboard before fetching the place.
     * On success the Place is passed on and the widget stays in search mode. On error the listener
     * is told the address was cleared and the input is reopened.
     */
    AdapterView.OnItemClickListener itemClickListener =
            (parent, view, position, id) -> {
                String placeId = suggestionAdapter.getItem(position).placeId.toString();
                hideKeyboard();
                placesSearch.fetchPlace(placeId, new PlacePicker.PlaceCallback() {
                    @Override
                    public void onPlaceFetched(Place place) {
                        listener.onPlaceFound(place);
                    }

                     @Override
                     public void onError() {
                        listener.onAddressCleared();
                        setSearchMode(true);
                     }
                });
            };

    private void init() {
        RelativeLayout.inflate(getContext(), R.layout.picker_address_autocomplete, this);

        widgetContainer = findViewById(R.id.autocomplete_widget);
        addressLine = findViewById(R.id.tv_direccion_line);
        // A nonzero themePosition selects the dark palette. The close icon and applyTheme() test the
        // same value, so all three must change together.
        if (BadApplication.themePosition != 0)
            addressLine.setTextColor(getResources().getColor(R.color.sds_color_background3));
        autocompleteLayout = findViewById(R.id.ll_actv);
        addressInput = findViewById(R.id.actv_address_autocomplete);

        closeButton = findViewById(R.id.ic_close);
        if (BadApplication.themePosition == 0) {
            closeButton.setImageResource(R.drawable.ic_close_grey_btn);
        } else {
            closeButton.setImageResource(R.drawable.sds_icons_cerrar);
        }

        // Must run after addressInput is found, because applyTheme colours that view.
        applyTheme();

        // Suggestions are only requested once four characters are typed, for example "Av R" but
        // not "Av ".
        addressInput.setThreshold(4);
        placesSearch = new PlacePicker(getContext());
        suggestionAdapter = new AddressAutocompleteAdapter(getContext(), placesSearch);

        addressInput.setAdapter(suggestionAdapter);
        addressInput.setOnItemClickListener(itemClickListener);
        // Only IME_ACTION_SEARCH is handled and consumed by returning true. Any other action
        // returns false, so the default handling still applies.
        addressInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard();
                // The text is trimmed first, so "  Reforma 10 " is geocoded as "Reforma 10".
                placesSearch.geocodeAddress(addressInput.getText().toString().trim(), new PlacePicker.GeocodeCallback() {
                    @Override
                    public void onAddressFound(Address address) {
                        listener.onAddressFound(address);
                    }

                    @Override
                    public void onAddressNotFound() {
                        setSearchMode(true);
                        listener.onAddressCleared();
                    }
                });
                return true;
            }
            return false;
        });

        // Clears both the input and the shown line and reopens search. The listener is not
        // notified here.
        closeButton.setOnClickListener(v -> {
            setSearchMode(true);
            addressInput.setText("");
            addressLine.setText("");
        });
        // Copies the shown address into the input, so the user edits it instead of retyping it.
        addressLine.setOnClickListener(v -> {
            addressInput.setText(addressLine.getText());
            setSearchMode(true);
        });
    }

    private void applyTheme() {
        if (BadApplication.themePosition == 0) {
            addressInput.setTextColor(Color.parseColor("#3b3d3e"));
            addressInput.setBackgroundColor(Color.parseColor("#00ffffff"));
        } else {
            addressInput.setTextColor(Color.parseColor("#ffffff"));
            addressInput.setBackgroundColor(Color.parseColor("#303030"));
        }
    }

    /**
     * true hides the line and close icon, shows the input, focuses it and raises the keyboard.
     * false restores the line and icon but leaves the keyboard as it is.
     */
    private void setSearchMode(boolean enableSearch) {
        if (enableSearch) {
            addressLine.setVisibility(GONE);
            closeButton.setVisibility(GONE);
            autocompleteLayout.setVisibility(VISIBLE);
            addressInput.requestFocus();
            ActivityUtils.showKeyboard(addressInput);
        } else {
            addressLine.setVisibility(VISIBLE);
            closeButton.setVisibility(VISIBLE);
            autocompleteLayout.setVisibility(GONE);
        }
    }

    /**
     * Uses the activity stored by setActivity. Clearing focus afterwards keeps the input from
     * holding focus once the keyboard is gone.
     */
    private void hideKeyboard() {
        ActivityUtils.hideKeyboard(activity);
        addressInput.clearFocus();
    }

    /**
     * The only method that switches to display mode, so a found address becomes visible only once
     * the caller passes its text here.
     */
    public void setText(String text) {
        addressLine.setText(text);
        setSearchMode(false);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        // The PlacePicker receives the activity's base context, replacing the context it was built
        // with.
        placesSearch.setContext(activity.getBaseContext());
    }

    public void setBounds(LatLng position) {
        // PlacePicker computes the area around the position, and the adapter keeps it for later
        // suggestion queries.
        suggestionAdapter.setBounds(placesSearch.boundsAround(position));
    }

    public interface AutocompleteListener {
        void onPlaceFound(Place place);

        void onAddressCleared();

        void onAddressFound(Address address);
    }
}
