package ObmeVia.agreement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

/**
 * Response to a query; only the query folio is exposed.
 */
public class QueryResponse extends BaseResponse {
  @Expose
  @SerializedName("folioConsulta")
  private String queryFolio;
  /**
   * The gender is read from JSON but has no getter here.
   */
  @Expose
  @SerializedName("genero")
  private String gender;

  public String getQueryFolio() {
    return queryFolio;
  }

  /** The query folio, as the key the status check of the registration takes. */
  public String getKey() {
    return queryFolio;
  }
}
