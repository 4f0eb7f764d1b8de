/*
 * Holds upstream items while a Boolean condition is false and replays them in arrival order once
 * it turns true. onStart subscribes to the condition, whose ConditionAction sets conditionMet and
 * calls drain. onNext, onError and onCompleted record state and also call drain, which returns
 * early unless the condition is met. With emitLatestOnComplete, the last delivered item is kept
 * and sent again on later condition changes.
 */
package ObmeVia.presenter.rx;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;

class PausableSubscriber<T> extends Subscriber<T> {
    final PausableOperator<T> operator;
    final Subscriber<? super T> downstream;
    ArrayList<T> buffer = new ArrayList<>();
    boolean conditionMet;
    boolean hasPending;
    T pending;
    boolean terminated;
    boolean completed;
    boolean errored;
    Throwable error;

    PausableSubscriber(PausableOperator<T> operator, Subscriber<? super T> downstream) {
        this.operator = operator;
        this.downstream = downstream;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The condition subscription is owned by downstream, so it lives until downstream
        // unsubscribes, even after this subscriber ends.
        Subscription conditionUpstream = operator.condition
                .subscribe(new ConditionAction(this));

        downstream.add(conditionUpstream);
        downstream.add(this);
    }

    @Override
    public void onNext(T t) {
        // Example: pausing while A, B and C arrive leaves [C] here, or [A, B, C] otherwise.
        if (operator.keepLatestOnly) {
            buffer.clear();
        }

        buffer.add(t);

        drain(false);
    }

    @Override
    public void onError(Throwable e) {
        this.error = e;
        errored = true;

        drain(false);
        unsubscribe();
    }

    @Override
    public void onCompleted() {
        if (!operator.emitLatestOnComplete) {
            completed = true;

            drain(false);
        }

        unsubscribe();
    }

    void drain(boolean emitPending) {
        if (downstream.isUnsubscribed() || !conditionMet || terminated) {
            return;
        }

        while (buffer.size() > 0) {
            T t = buffer.remove(0);

            downstream.onNext(t);

            // A fresh item already gives downstream a current value, so the stored one is not
            // repeated.
            emitPending = false;

            if (operator.emitLatestOnComplete) {
                hasPending = true;
                pending = t;
            }
        }

        if (emitPending && hasPending) {
            downstream.onNext(pending);
        }

        // terminated blocks further drains triggered by condition changes, so a terminal event is
        // delivered only once.
        if (completed) {
            downstream.onCompleted();
            terminated = true;
        }
        if (errored) {
            downstream.onError(error);
            terminated = true;
        }
    }
}
