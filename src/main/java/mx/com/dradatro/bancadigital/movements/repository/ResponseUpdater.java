package mx.com.dradatro.bancadigital.movements.repository;

import rx.functions.Func1;

import mx.com.dradatro.bancadigital.movements.model.movmentsService.OrdersResponse;

/**
 * A stateless singleton mapper that hands each OrdersResponse to
 * MovementsRepositoryImpl2.onOrdersResponse and then returns the same object.
 */
public final class ResponseUpdater implements Func1 {
    public static final ResponseUpdater INSTANCE = new ResponseUpdater();

    private ResponseUpdater() {
    }

    @Override
    public final Object call(Object obj) {
        OrdersResponse ordersResponse = (OrdersResponse) obj;
        MovementsRepositoryImpl2.onOrdersResponse(ordersResponse);
        return ordersResponse;
    }
}
