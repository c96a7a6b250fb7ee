/*
 * Maps each TaskScheduler.WorkerStatus ordinal to a fixed case number from 1 to 5, so a switch on
 * a status branches on stable numbers even if the enum's order changes. Any status not set here
 * stays 0.
 */
package app.support;

public final class StateSwitchMap {
    public static final int[] $SwitchMap$app$support$TaskScheduler$WorkerStatus = new int[TaskScheduler.WorkerStatus.values().length];

    static {
        $SwitchMap$app$support$TaskScheduler$WorkerStatus[TaskScheduler.WorkerStatus.PARKING.ordinal()] = 1;
        $SwitchMap$app$support$TaskScheduler$WorkerStatus[TaskScheduler.WorkerStatus.BLOCKING.ordinal()] = 2;
        $SwitchMap$app$support$TaskScheduler$WorkerStatus[TaskScheduler.WorkerStatus.CPU_ACQUIRED.ordinal()] = 3;
        $SwitchMap$app$support$TaskScheduler$WorkerStatus[TaskScheduler.WorkerStatus.RETIRING.ordinal()] = 4;
        $SwitchMap$app$support$TaskScheduler$WorkerStatus[TaskScheduler.WorkerStatus.TERMINATED.ordinal()] = 5;
    }
}
