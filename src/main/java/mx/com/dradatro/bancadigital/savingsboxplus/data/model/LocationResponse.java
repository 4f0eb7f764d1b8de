package mx.com.dradatro.bancadigital.savingsboxplus.data.model;

/**
 * Answer of the savings box opening sent with the customer's location
 * (SavingsBoxApi.submitLocation): the settlement date of the new savings box.
 */
public class LocationResponse extends LiquidacionResponse {

    /** The settlement date ("fechaLiquidacion") as the service sends it. */
    public String getResult() {
        return getFechaLiquidacion();
    }
}
