package mx.com.dradatro.bancadigital.tor.data.api.model;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;

/**
 * Holds the "nombre", "citaAgendada" and "leyendaAgendar" keys. No accessors are declared here.
 */
public class AppointmentSchedule extends BaseResponse {

    @SerializationFlags
    @SerializedName("nombre")
    private String name;
    @SerializationFlags
    @SerializedName("citaAgendada")
    private boolean appointmentScheduled;
    @SerializationFlags
    @SerializedName("leyendaAgendar")
    private String scheduleLegend;

}
