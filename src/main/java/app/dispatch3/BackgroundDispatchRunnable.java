package app.dispatch3;

import com.soltator.restmanager.vivinomodels.TopListBackend;

import java.util.List;

import app.ui2.TopListBackendProcessor;

/**
 * Work handed to a background executor: the int picks the case, first and second are its
 * captures. Case 23: the top lists fetched for a style page are readied and kept locally.
 */
public final class BackgroundDispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public BackgroundDispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 23: {
                for (Object topList : (List<?>) second) {
                    TopListBackendProcessor.process((TopListBackend) topList);
                }
                return;
            }
            default:
                return;
        }
    }
}
