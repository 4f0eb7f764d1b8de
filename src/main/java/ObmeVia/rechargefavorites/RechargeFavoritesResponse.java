/*
 * Adds the frecuentes list of RechargeFavorite entries to BaseResponse; the list is null when the
 * key is absent.
 */
package ObmeVia.rechargefavorites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

import java.util.List;

public class RechargeFavoritesResponse extends BaseResponse {
    @Expose
    @SerializedName("frecuentes")
    private List<RechargeFavorite> favorites = null;

    public List<RechargeFavorite> getFavorites() {
        return favorites;
    }
}
