/*
 * Holds a name, a booked-appointment flag and a scheduling legend, each read from the JSON key
 * beside it when Gson parses a response.
 */
package mx.com.dradatro.bancadigital.tor.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class AppointmentSchedule extends BaseResponse {

    @Expose
    @SerializedName("nombre")
    private String name;
    @Expose
    @SerializedName("citaAgendada")
    private boolean appointmentScheduled;
    @Expose
    @SerializedName("leyendaAgendar")
    private String scheduleLegend;

}
