package profileinstall;

import java.util.concurrent.Executor;

/** Runs the profile installer's work at once, on the calling thread. */
public final class InstallExecutor implements Executor {
    private final int kind;

    public InstallExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
