package execution;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What a running task hands its worker: the flag that cancel sets (an AtomicBoolean).
 */
public final class ExecutionContext {
    public final Object cancelled = new AtomicBoolean();
}
