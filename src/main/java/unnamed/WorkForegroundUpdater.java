/*
 * WorkManager ForegroundUpdater that moves a running worker into the foreground.
 * setForegroundAsync returns a future at once and does the work on the task executor thread. It
 * checks the work's stored state, has the foreground processor start foreground for that id, then
 * starts the system foreground service with an intent built from the work spec. The future
 * completes with null or with the thrown error.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;

import java.util.UUID;
import androidx.work.ForegroundInfo;
import androidx.work.ForegroundUpdater;
import androidx.work.Logger;
import androidx.work.impl.foreground.ForegroundProcessor;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import com.google.common.util.concurrent.ListenableFuture;

public class WorkForegroundUpdater implements ForegroundUpdater {

    static {
        Logger.tagWithPrefix("WMFgUpdater");
    }

    final WorkSpecDao workSpecDao;

    final ForegroundProcessor foregroundProcessor;

    private final TaskExecutor taskExecutor;

    public WorkForegroundUpdater(WorkDatabase workDatabase, ForegroundProcessor processor, TaskExecutor taskExecutor) {
        this.foregroundProcessor = processor;
        this.taskExecutor = taskExecutor;
        this.workSpecDao = workDatabase.workSpecDao();
    }

    @Override
    public ListenableFuture<Void> setForegroundAsync(final Context context, final UUID uuid,
            final ForegroundInfo foregroundInfo) {
        // Raw SettableFuture that the task below completes exactly once.
        final SettableFuture future = SettableFuture.create();

        taskExecutor.executeOnTaskThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the future was cancelled before the task ran, no foreground change is
                    // made.
                    if (!future.isCancelled()) {
                        // Update notification
                        String id = uuid.toString();
                        androidx.work.WorkInfo.State state = workSpecDao.getState(id);
                        // A missing or finished state means the worker has already returned its
                        // Result, so the request fails through the future.
                        if (state == null || state.isFinished()) {
                            throw new IllegalStateException(
                                    "Calls to setForegroundAsync() must complete before a ListenableWorker"
                                            + " signals completion of work by returning an instance of "
                                            + "Result.");

                        }
                        // The processor is updated first, and only then is the service started.
                        foregroundProcessor.startForeground(id, foregroundInfo);

                        // The intent carries the generational id taken from the stored work spec.
                        Intent intent = androidx.work.impl.foreground.SystemForegroundDispatcher.createStartForegroundIntent(context, androidx.work.impl.model.WorkSpecKt.generationalId(workSpecDao.getWorkSpec(id)), foregroundInfo);
                        context.startService(intent);
                    }

                    future.set(null);
                } catch (Throwable throwable) {
                    // Any failure, including the state check, completes the future exceptionally
                    // instead of escaping on the executor thread.
                    future.setException(throwable);
                }
            }
        });
        return future;
    }
}
