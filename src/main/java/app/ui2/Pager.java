package app.ui2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Paging state of a list that loads page by page: whether more pages exist, and a guard that lets
 * only one page request run at a time.
 */
public final class Pager {
    public final AtomicBoolean hasMore = new AtomicBoolean(true);
    private final AtomicBoolean loading = new AtomicBoolean(false);

    /** True when no request was running; the caller then owns the request until release(). */
    public boolean tryAcquire() {
        return loading.compareAndSet(false, true);
    }

    public void release() {
        loading.set(false);
    }
}
