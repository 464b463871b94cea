package f5;

import h5.b;

/**
 * Plain stand-in for DataTransport's WorkInitializer (logging upload; not served): its event store b,
 * work scheduler c and synchronization guard (called dispatcher in app.runnables.UiActionRunnable).
 */
public final class i_2 {
    public g5.c_2 b;
    public WorkScheduler c;
    public b dispatcher;

    /** DataTransport's WorkScheduler: schedule(transportContext, attemptNumber). */
    public interface WorkScheduler {
        void a(b5.i_2 transportContext, int attemptNumber);
    }
}
