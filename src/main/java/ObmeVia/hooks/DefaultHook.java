package ObmeVia.hooks;

import rx.functions.Action0;

import rx.Scheduler;

/**
 * Hook that changes nothing; subclasses override a method to supply a scheduler or wrap actions.
 */
public class DefaultHook {

    private static final DefaultHook DEFAULT = new DefaultHook();

    public static DefaultHook getDefault() {
        return DEFAULT;
    }

    /**
     * Returns null by default; subclasses may supply an instance.
     */
    public Scheduler getScheduler() {
        return null;
    }

    /**
     * Returns the given action unchanged by default.
     */
    public Action0 onSubscribeHook(Action0 action) {
       return action;
    }
}
