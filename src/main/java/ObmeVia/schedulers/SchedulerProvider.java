package ObmeVia.schedulers;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Schedulers for work kept off the main thread. Both run on RxJava's I/O pool, which suits the
 * blocking service calls the presenters make.
 */
public final class SchedulerProvider {

    private SchedulerProvider() {
    }

    /** Blocking I/O such as service calls. */
    public static Scheduler io() {
        return Schedulers.io();
    }

    /** Background work of a request; the same I/O pool as io(). */
    public static Scheduler background() {
        return Schedulers.io();
    }
}
