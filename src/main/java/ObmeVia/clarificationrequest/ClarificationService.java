package ObmeVia.clarificationrequest;

import ObmeVia.appointment2.AppointmentDetails;

import rx.c;

public interface ClarificationService {
    /**
     * Coordinates are passed through as strings with no parsing.
     */
    c<AppointmentDetails> requestClarifications(int tipificationId, String latitude, String longitude);
}
