package concurrency;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A fixed pool of background threads for an adapter's loading work. Once shut down it takes no
 * more work, so its owner makes a new holder.
 */
public class ExecutorHolder implements Executor {
    public final Executor executorService;

    public ExecutorHolder(int threads) {
        ExecutorService service = Executors.newFixedThreadPool(threads);
        this.executorService = service;
    }

    @Override
    public void execute(Runnable command) {
        executorService.execute(command);
    }
}
