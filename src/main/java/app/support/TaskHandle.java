package app.support;

/** The finished task whose result a TaskResultCallback reads. */
public interface TaskHandle {
    Object getResult();
}
