package ObmeVia.rechargefavorites;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;

import java.util.List;

/**
 * Favorites list defaults to null; callers must handle null when the frecuentes key is absent.
 */
public class RechargeFavoritesResponse extends BaseResponse {
    @SerializationFlags
    @SerializedName("frecuentes")
    private List<RechargeFavorite> favorites = null;

    public List<RechargeFavorite> getFavorites() {
        return favorites;
    }
}
