package mx.com.dradatro.bancadigital.movements.interactor;

import mx.com.dradatro.bancadigital.movements.model.MovementsSpeiInfoRequest;
import mx.com.dradatro.bancadigital.movements.model.TransferDetails;

public interface SpeiInfoInteractor {
    rx.c<TransferDetails> fetchSpeiInfo(MovementsSpeiInfoRequest movementsSpeiInfoRequest);
}
