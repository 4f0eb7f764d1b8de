package mx.com.dradatro.bancadigital.configuration.data.model.investments;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;

import java.util.List;

/**
 * Investment details. The dates are kept as strings in whatever format the response uses.
 */
public class InvestmentResponse extends BaseResponse {
    @SerializationFlags
    @SerializedName("fechaVencimiento")
    private String maturityDate;

    @SerializationFlags
    @SerializedName("fechaLiquidacion")
    private String settlementDate;

    @SerializationFlags
    @SerializedName("instruccion")
    private String instruction;

    @SerializationFlags
    @SerializedName("claveInstruccion")
    private String instructionKey;

    /**
     * A primitive boolean, so a missing "habilitar" key reads as false.
     */
    @SerializationFlags
    @SerializedName("habilitar")
    private boolean enabled;

    @SerializationFlags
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

    /**
     * Not initialized here, so this is null when "instrucciones" is absent from the response.
     */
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
