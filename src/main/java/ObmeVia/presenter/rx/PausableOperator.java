package ObmeVia.presenter.rx;

import rx.Observable;
import rx.Subscriber;

/*
    An RxJava operator that conditionally delays its emissions.
*/
public class PausableOperator<T> implements Observable.Operator<T, T> {
    /**
     * While the latest value is false, items are held in the subscriber's buffer. True releases
     * them.
     */
    Observable<Boolean> condition;

    //buffer only the latest item while the condition is not met
    boolean keepLatestOnly;
    //remember the last item to re-emit it when the condition changes; completion is not forwarded
    boolean emitLatestOnComplete;

    private PausableOperator(Observable<Boolean> condition) {
        this.condition = condition;
    }

    private PausableOperator(Observable<Boolean> condition, boolean keepLatestOnly) {
        this.condition = condition;
        this.keepLatestOnly = keepLatestOnly;
    }

    private PausableOperator(Observable<Boolean> condition,
            boolean keepLatestOnly,
            boolean emitLatestOnComplete) {
        this.condition = condition;
        this.keepLatestOnly = keepLatestOnly;
        this.emitLatestOnComplete = emitLatestOnComplete;
    }

    /**
     * Buffers every item while the condition is false and replays them all, in order, once it
     * turns true.
     */
    public static <T> PausableOperator<T> of(Observable<Boolean> condition) {
        return new PausableOperator<>(condition);
    }

    /**
     * While paused, each new item replaces the buffered one, so only the newest survives.
     */
    public static <T> PausableOperator<T> ofKeepLatest(Observable<Boolean> condition) {
        return new PausableOperator<>(condition, true);
    }

    /**
     * Keeps only the newest item, re-emits the last delivered item on every condition value, and
     * never forwards completion.
     */
    public static <T> PausableOperator<T> ofKeepLatestEmit(Observable<Boolean> condition) {
        return new PausableOperator<>(condition, true, true);
    }

    /**
     * Each subscription gets its own subscriber, so buffers and flags are never shared.
     */
    @Override
    public Subscriber<? super T> call(Subscriber<? super T> downstream) {
        return new PausableSubscriber<>(this, downstream);
    }

}
