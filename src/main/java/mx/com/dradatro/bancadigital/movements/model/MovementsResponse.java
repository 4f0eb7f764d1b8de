package mx.com.dradatro.bancadigital.movements.model;

import java.util.List;

/**
 * The movements of an account summary as the balance screen shows them, with the envelopes and
 * dreams summary that comes with them.
 */
public class MovementsResponse {
    private List<Movement> movements;
    private InfoEnvelopesDreams infoEnvelopesDreams;

    public MovementsResponse(List<Movement> movements, InfoEnvelopesDreams infoEnvelopesDreams) {
        this.movements = movements;
        this.infoEnvelopesDreams = infoEnvelopesDreams;
    }

    public List<Movement> getMovements() {
        return movements;
    }

    public void setMovements(List<Movement> movements) {
        this.movements = movements;
    }

    public InfoEnvelopesDreams getInfoEnvelopesDreams() {
        return infoEnvelopesDreams;
    }

    public void setInfoEnvelopesDreams(InfoEnvelopesDreams infoEnvelopesDreams) {
        this.infoEnvelopesDreams = infoEnvelopesDreams;
    }
}
