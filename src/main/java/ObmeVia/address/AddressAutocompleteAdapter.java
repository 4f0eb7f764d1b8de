/*
 * Supplies address suggestions for an autocomplete field by asking the Places client for
 * predictions that match the typed text. The filter from getFilter runs fetchPredictions on the
 * filter's worker thread. That method blocks on the Places task for up to 10 seconds and turns
 * each result into a Prediction holding place id and full text. publishResults then swaps that
 * list into predictions and notifies the list. setBounds supplies the area that biases the search,
 * and getCount and getItem read predictions, which is assigned only once a filter pass publishes a
 * result list.
 */
package ObmeVia.address;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.presentation.pickers.PlacePicker;
import mx.com.dradatro.bancadigital.common.util.BaseListAdapter;
import mx.com.dradatro.bazdigitalmovil.R;

public class AddressAutocompleteAdapter extends BaseListAdapter<AddressAutocompleteAdapter.Prediction> implements Filterable {
    private Context context;
    /**
     * Replaced whole by publishResults; it stays unassigned until the first filter pass that
     * produces values.
     */
    private ArrayList<Prediction> predictions;
    private PlacePicker placesHolder;
    /**
     * Used as a location bias rather than a restriction, so matches outside this area can still be
     * returned.
     */
    private LatLngBounds searchBounds;

    public AddressAutocompleteAdapter(Context context, PlacePicker placesWrapper) {
        super(context, null);
        this.context = context;
        this.placesHolder = placesWrapper;
    }

    /**
     * Builds one Places request for country code MX and address-type results, reusing the session
     * token held by placesHolder, then waits synchronously for the answer; the blocking wait is
     * why it is called from performFiltering, off the main thread.
     */
    private ArrayList<Prediction> fetchPredictions(CharSequence text) {

        ArrayList<Prediction> resultList = new ArrayList<>();

        RectangularBounds bounds = RectangularBounds.newInstance(searchBounds);

        // Use the builder to create a FindAutocompletePredictionsRequest.
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                // Call either setLocationBias() OR setLocationRestriction().
                .setLocationBias(bounds)
                .setCountry("MX")
                .setTypeFilter(TypeFilter.ADDRESS)
                .setSessionToken(placesHolder.getSessionToken())
                .setQuery(text.toString())
                .build();

        Task<FindAutocompletePredictionsResponse> autocompletePredictions = placesHolder.getPlacesClient().findAutocompletePredictions(request);

        // Any failure or the 10-second timeout is only printed; the outcome is then judged by
        // isSuccessful, so a failed, interrupted or unfinished task yields an empty list.
        try {
            Tasks.await(autocompletePredictions, 10L, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }

        if (autocompletePredictions.isSuccessful() && autocompletePredictions.getResult() != null) {
            for (AutocompletePrediction prediction : autocompletePredictions.getResult().getAutocompletePredictions()) {
                // getFullText(null) returns the plain text with no styling on the matched parts.
                resultList.add(new Prediction(prediction.getPlaceId(), prediction.getFullText(null).toString()));
            }
        }
        return resultList;
    }


    @Override
    public Prediction getItem(int position) {
        return predictions.get(position);
    }

    public void setBounds(LatLngBounds bounds) {
        searchBounds = bounds;
    }

    @Override
    public int getCount() {
        return predictions.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint leaves values null and count 0, so publishResults keeps the
                // old list and invalidates the data set.
                if (constraint != null) {
                    ArrayList<Prediction> fetched = fetchPredictions(constraint);
                    if (fetched != null) {
                        results.values = fetched;
                        results.count = fetched.size();
                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // An empty list is still assigned, so an empty answer clears the old suggestions
                // before the invalidate call.
                if (results != null && results.values != null) {
                    predictions = (ArrayList<Prediction>) results.values;
                }
                if (results != null && results.count > 0) { // The API returned at least one result, update the data.
                    notifyDataSetChanged();
                } else { // The API did not return any results, invalidate the data set.
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    @Override
    public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
        // Reuses a recycled row when one is passed in and inflates a new one only otherwise.
        if (view == null) {
            view = inflater.inflate(R.layout.item_address_autocomplete, parent, false);
        }

        Prediction item = getItem(position);

        TextView textView = view.findViewById(R.id.txv_text);
        LinearLayout lineaContent = view.findViewById(R.id.lin_content_text);

        textView.setText(item.text);
        // The two colour sets depend on BadApplication.themePosition. Zero selects dark text on a
        // transparent background, and any other value selects white text on a dark grey
        // background.
        if (BadApplication.themePosition == 0) {
            textView.setTextColor(Color.parseColor("#3b3d3e"));
            textView.setBackgroundColor(Color.parseColor("#00ffffff"));
            lineaContent.setBackgroundColor(Color.parseColor("#00ffffff"));
        }else {
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setBackgroundColor(Color.parseColor("#303030"));
            lineaContent.setBackgroundColor(Color.parseColor("#303030"));
        }

        return view;
    }

    /**
     * Holder for Places autocomplete results.
     */
    public class Prediction {

        public CharSequence text;
        public CharSequence placeId;

        Prediction(CharSequence placeId, CharSequence text) {
            this.placeId = placeId;
            this.text = text;
        }

        /**
         * Filter's default result conversion uses toString, so the full address text is what fills
         * the field when a suggestion is picked.
         */
        @NonNull
        @Override
        public String toString() {
            return text.toString();
        }
    }

}
