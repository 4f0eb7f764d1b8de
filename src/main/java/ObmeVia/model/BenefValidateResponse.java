package ObmeVia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseResponse;

/**
 * Answer to a beneficiary check: the amount the program grants and the beneficiary's birthday,
 * besides the operation code and description of every response.
 */
public class BenefValidateResponse extends BaseResponse {

    @SerializedName("monto")
    @Expose
    private String amount;

    @SerializedName("fechaNacimiento")
    @Expose
    private String birthday;

    @SerializedName("nombre")
    @Expose
    private String name;

    @SerializedName("lugarNacimiento")
    @Expose
    private String birthplace;

    /** The beneficiary's full name, as the program has it. */
    public String getName() {
        return name;
    }

    public String getBirthplace() {
        return birthplace;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
