/*
 * Data-access contract over WorkManager's WorkSpec records. It can read them all, or by id, name,
 * state or scheduling eligibility; count them; insert and delete them; and update the scheduled
 * time, enqueue time, output and state for given ids.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.List;
import androidx.work.impl.model.WorkSpec;

/**
 * Silences Android lint's check for missing nullness annotations, since no signature here declares
 * nullability.
 */
@SuppressLint("UnknownNullness")
public interface WorkSpecDao {
    List<WorkSpec> getAllWorkSpecs();

    int countAll();

    List<WorkSpec> getScheduledWork();

    androidx.work.WorkInfo.State getStateOf(String id);

    List<WorkSpec.WorkInfoPojo> getWorkInfo(String id);

    List<String> getIdsByName(String name);

    boolean hasUnfinishedWork();

    WorkSpec getWorkSpec(String id);

    void insertWorkSpec(WorkSpec workSpec);

    void deleteById(String id);

    int setScheduledTime(String id, long scheduleRequestedAt);

    void setLastEnqueueTime(String id, long lastEnqueueTime);

    void setOutput(String id, androidx.work.Data output);

    List<androidx.work.Data> getInputs(String id);

    int getRunAttemptCount(String id);

    int getStateCount(String id);

    int updateState(androidx.work.WorkInfo.State state, String... ids);

    List<WorkSpec> getAllEligibleWorkSpecsForScheduling(long currentTimeMillis);

    List<WorkSpec> getWorkSpecsByState(int state);

    List<WorkSpec> getWorkSpecsByStatus(int state);
}
