/*
 * Holds an investment's maturity and settlement dates, its current instruction and that
 * instruction's key. It also holds an enabled flag and the list of available Instructions, all
 * read from JSON and exposed through getters only.
 */
package mx.com.dradatro.bancadigital.configuration.data.model.investments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

import java.util.List;

public class InvestmentResponse extends BaseResponse {
    /**
     * Dates stay as the strings received; nothing here parses them or checks their format.
     */
    @Expose
    @SerializedName("fechaVencimiento")
    private String maturityDate;

    @Expose
    @SerializedName("fechaLiquidacion")
    private String settlementDate;

    @Expose
    @SerializedName("instruccion")
    private String instruction;

    @Expose
    @SerializedName("claveInstruccion")
    private String instructionKey;

    /**
     * This is a primitive, so a body without "habilitar" makes isEnabled return false.
     */
    @Expose
    @SerializedName("habilitar")
    private boolean enabled;

    /**
     * Has no initializer, so getInstructions returns null when the key is absent, unlike the list
     * in ContractsResponse.
     */
    @Expose
    @SerializedName("instrucciones")
    private List<Instructions> instructions;

    public InvestmentResponse() {
    }

    public String getMaturityDate() {
        return maturityDate;
    }

    public String getInstruction() {
        return instruction;
    }

    public List<Instructions> getInstructions() {
        return instructions;
    }

    public String getInstructionKey() {
        return instructionKey;
    }

    public String getSettlementDate() {
        return settlementDate;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
