package work;

import execution.ExecutionContext;

/**
 * The work a task runs in the background; it checks the context's cancelled flag.
 */
public interface Worker {
    void run(ExecutionContext context);
}
