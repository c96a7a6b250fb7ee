package app.support;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/** A Continuation of Play services tasks, told the finished task. */
public interface TaskResultCallback extends Continuation<Object, Object> {
    Object onResult(TaskHandle task) throws Exception;

    @Override
    default Object then(Task<Object> task) throws Exception {
        return onResult(task::getResult);
    }
}
