/*
 * Maps a card statement response onto fields with English names. Every value is kept as a String,
 * including the amounts and the date, so callers do any parsing or arithmetic themselves. The
 * class has only getters, so Gson's reflection is the only thing that fills it.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardStatement {
    /**
     * result holds the service's outcome text exactly as received. This class does not interpret
     * it.
     */
    @SerializedName("resultado")
    @Expose
    private String result;
    @SerializedName("tarjeta")
    @Expose
    private String cardNumber;
    /**
     * Credit values arrive as raw strings. A key missing from the response leaves its field null.
     */
    @SerializedName("cp_disp")
    @Expose
    private String availableCredit;
    @SerializedName("cc_taz")
    @Expose
    private String ccTaz;
    @SerializedName("cp_utilizada")
    @Expose
    private String cpUsed;
    @SerializedName("cpu_pp")
    @Expose
    private String cpuPp;
    @SerializedName("cpu_cc")
    @Expose
    private String cpuCc;
    @SerializedName("cpu_taz")
    @Expose
    private String cpuTaz;
    @SerializedName("cpTotal")
    @Expose
    private String totalCp;
    @SerializedName("saldoTotal")
    @Expose
    private String totalBalance;
    /**
     * date is kept unparsed, in whatever format the service sends.
     */
    @SerializedName("fecha")
    @Expose
    private String date;

    public String getCcTaz() {
        return ccTaz;
    }

    public String getTotalCp() {
        return totalCp;
    }

    public String getAvailableCredit() {
        return availableCredit;
    }

    public String getCpUsed() {
        return cpUsed;
    }

    public String getCpuCc() {
        return cpuCc;
    }

    public String getCpuPp() {
        return cpuPp;
    }

    public String getCpuTaz() {
        return cpuTaz;
    }

    public String getDate() {
        return date;
    }

    public String getResult() {
        return result;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
