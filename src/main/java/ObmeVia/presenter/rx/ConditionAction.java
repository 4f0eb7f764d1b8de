package ObmeVia.presenter.rx;

import rx.functions.Action1;

/**
 * Stores each condition value and drains on every emission, including repeats of the same value.
 */
class ConditionAction implements Action1<Boolean> {

    final PausableSubscriber outer;

    ConditionAction(PausableSubscriber outer) {
        this.outer = outer;
    }

    @Override
    public void call(Boolean met) {
        outer.conditionMet = met;

        //re-emit the last item if the operator keeps it
        outer.drain(outer.operator.emitLatestOnComplete);
    }
}
