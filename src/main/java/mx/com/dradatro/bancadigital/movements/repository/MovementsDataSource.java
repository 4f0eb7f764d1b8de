/*
 * Contract for requesting an OrdersResponse for an account, plus three string parameters,
 * delivered as an Observable.
 */
package mx.com.dradatro.bancadigital.movements.repository;

import mx.com.dradatro.bancadigital.movements.model.movmentsService.OrdersResponse;

import rx.Observable;

public interface MovementsDataSource {
    Observable<OrdersResponse> requestMovementsData(String account, String param1, String param2, String param3);
}
