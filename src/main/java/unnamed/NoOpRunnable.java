package unnamed;

/**
 * Defines a {@code Runnable} which performs no operation.
 * <p>
 * A shared instance is available through {@code INSTANCE}.
 */
public final class NoOpRunnable implements Runnable {

    /**
     * A shared instance of the NoOpRunnable class.
     */
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    /**
     * Perform no operation.
     */
    @Override
    public final void run() { /* no op */    }
}
