package app.jobs;

import java.util.Collections;
import java.util.HashSet;

/**
 * All constructors set the same flags and differ only in the values passed. The no-argument form
 * uses priority 10 and group "queue1", and adds CartHost.TAG. The others take a group and
 * priority, and optionally a delay in milliseconds.
 */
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

    private static q5.n_2 createQueue1Params(){
        String group = CartHost.TAG;
        q5.n_2 jp = new q5.n_2(10);
        jp.a();
        jp.c = true;
        jp.b = "queue1";
        String[] array = new String[] { group };
        // The set is created only when absent, so existing entries are kept.
        if (jp.f == null) {
            jp.f = new HashSet();
        }
        Collections.addAll(jp.f, array);

        return jp;
    }

    private static q5.n_2 createParams(final String groupId, final int priority) {
        q5.n_2 jp = new q5.n_2(priority);
        jp.a();
        jp.c = true;
        jp.b = groupId;

        return jp;
    }

    private static q5.n_2 createParams(final String groupId, final int priority, long delayMS) {
        q5.n_2 jp = new q5.n_2(priority);
        jp.a();
        jp.c = true;
        jp.b = groupId;
        jp.e = delayMS;

        return jp;
    }
}
