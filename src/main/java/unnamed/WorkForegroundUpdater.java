package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;

import java.util.UUID;

public class WorkForegroundUpdater implements ForegroundUpdateHandler {

    static {
        WorkLogger.createTag("WMFgUpdater");
    }

    final WorkSpecDao workSpecDao;

    final ForegroundStarter foregroundProcessor;

    private final TaskRunner taskExecutor;

    public WorkForegroundUpdater(WorkDatabase workDatabase, ForegroundStarter processor, TaskRunner taskExecutor) {
        this.foregroundProcessor = processor;
        this.taskExecutor = taskExecutor;
        this.workSpecDao = workDatabase.J();
    }

    @Override
    public ObservableFuture<Void> updateForeground(final Context context, final UUID uuid,
            final ForegroundNotificationInfo foregroundInfo) {
        // The future is returned at once and the update runs on the background executor, so
        // callers must wait on the future to see failures.
        final SettableObservableFuture future = SettableObservableFuture.create();

        taskExecutor.executeOnBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!future.isCancelled()) {
                        // Update notification
                        String id = uuid.toString();
                        androidx.work.i.a state = workSpecDao.f(id);
                        // Throws when f(id) returns null or its a() is true; the catch below turns
                        // this into a failed future.
                        if (state == null || state.a()) {
                            throw new IllegalStateException(
                                    "Calls to setForegroundAsync() must complete before a ListenableWorker"
                                            + " signals completion of work by returning an instance of "
                                            + "Result.");

                        }
                        // The processor is told first, then the service intent is sent with the
                        // same id and info.
                        foregroundProcessor.startForeground(id, foregroundInfo);

                        Intent intent = androidx.work.impl.foreground.a.a(context, id, foregroundInfo);
                        context.startService(intent);
                    }

                    future.set(null);
                } catch (Throwable throwable) {
                    // Every failure, including the state check above, goes to the future instead
                    // of the executor thread.
                    future.setException(throwable);
                }
            }
        });
        return future;
    }
}
