/*
 * Runs on a worker thread and raises the shared progress counter by one every 20 ms. For each step
 * it posts a ProgressStep to the adapter's Handler, until the counter passes the order's
 * percentage.
 */
package ObmeVia.orders;

import android.os.Handler;

import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO;

class ProgressAnimator implements Runnable {

    final OrdersAdapter adapter;
    final OrdersGenericPOJO pojo;
    final Handler handler;
    final OrdersAdapter.OrderViewHolder holder;
    int progress;

    ProgressAnimator(OrdersAdapter adapter, OrdersGenericPOJO pojo, Handler handler, OrdersAdapter.OrderViewHolder holder) {
        this.adapter = adapter;
        this.pojo = pojo;
        this.handler = handler;
        this.holder = holder;
        this.progress = 0;
    }

    @Override
    public void run() {
        // The target is recomputed on each pass; an interrupt is printed and the loop keeps going.
        while (progress <= adapter.percentOf(pojo.getWeeks2(), pojo.getWeeks1())) {
            progress++;
            handler.post(new ProgressStep(this));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
