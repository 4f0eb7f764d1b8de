package ObmeVia.agreement;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;

/**
 * Response to a query; only the query folio is exposed.
 */
public class QueryResponse extends BaseResponse {
  @SerializationFlags
  @SerializedName("folioConsulta")
  private String queryFolio;
  /**
   * The gender is read from JSON but has no getter here.
   */
  @SerializationFlags
  @SerializedName("genero")
  private String gender;

  public String getQueryFolio() {
    return queryFolio;
  }
}
