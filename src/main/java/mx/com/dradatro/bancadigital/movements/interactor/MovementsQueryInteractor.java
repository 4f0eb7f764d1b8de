/*
 * Requests orders data from four strings; the OrdersResponse arrives only through the given
 * subscriber.
 */
package mx.com.dradatro.bancadigital.movements.interactor;

import mx.com.dradatro.bancadigital.movements.model.movmentsService.OrdersResponse;

public interface MovementsQueryInteractor {
    void fetchMovements(rx.Subscriber<OrdersResponse> subscriber, String first, String second, String third, String fourth);
}
