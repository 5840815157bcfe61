/*
 * Builds the job-queue parameters for persisted network jobs. Every constructor requires network,
 * persists the job and assigns a group, and jobs sharing a group run one at a time. The
 * no-argument form fixes the group to "queue1" at priority 10.
 */
package app.jobs;

import java.util.Collections;
import java.util.HashSet;
import com.birbit.android.jobqueue.Params;

public abstract class QueuedJob extends ApiJob {

    public QueuedJob() {
        super(createQueue1Params());
    }

    public QueuedJob(final String groupId, final int priority) {
        super(createParams(groupId, priority));
    }

    public QueuedJob(final String groupId, final int priority, long delayMS) {
        super(createParams(groupId, priority, delayMS));
    }

    private static Params createQueue1Params(){
        // Only jobs built with the no-argument constructor get the CartHost.TAG tag, so tag-based
        // lookups reach only those jobs.
        String group = CartHost.TAG;
        Params jp = new Params(10);
        jp.requireNetwork();
        jp.persist();
        jp.groupBy("queue1");
        String[] array = new String[] { group };
        jp.addTags(array);

        return jp;
    }

    private static Params createParams(final String groupId, final int priority) {
        Params jp = new Params(priority);
        jp.requireNetwork();
        jp.persist();
        jp.groupBy(groupId);

        return jp;
    }

    private static Params createParams(final String groupId, final int priority, long delayMS) {
        Params jp = new Params(priority);
        jp.requireNetwork();
        jp.persist();
        jp.groupBy(groupId);
        jp.delayInMs(delayMS);

        return jp;
    }
}
