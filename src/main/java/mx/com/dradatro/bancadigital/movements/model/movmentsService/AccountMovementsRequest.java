/*
 * Request body for an account-movements query, filled through chained setters that each return
 * this same instance. The account, card number and BIN number go out under "cuenta", "numTarjeta"
 * and "numBin". The free text and numeric fields are declared but have no setter in this class.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class AccountMovementsRequest extends BaseRequest<AccountMovementsRequest> {
    @SerializedName("cuenta")
    @Expose
    private String account;


    @SerializedName("campoLibre1")
    @Expose
    private String freeField1;
    @SerializedName("campoLibre2")
    @Expose
    private String freeField2;


    @SerializedName("numTarjeta")
    @Expose
    private String cardNumber;

    /**
     * These are boxed Doubles, so a value never set stays null, and Gson leaves null fields out of
     * the JSON by default.
     */
    @SerializedName("libreNum1")
    @Expose
    private Double freeNumber1;
    @SerializedName("libreNum2")
    @Expose
    private Double freeNumber2;


    public AccountMovementsRequest setAccount(String account) {  this.account = account;   return this;        }

    /**
     * Writes the binNumber field declared just below; Java allows a field to be used before its
     * declaration in the class body.
     */
    public AccountMovementsRequest setBinNumber(String binNumber) {            this.binNumber = binNumber;          return this;        }

    @SerializedName("numBin")
    @Expose
    private String binNumber;

    public AccountMovementsRequest setCardNumber(String cardNumber) {            this.cardNumber = cardNumber;          return this;        }

}
