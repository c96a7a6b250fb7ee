// Stands in for kotlinx's scheduling Task under its obfuscated name: a = submission time, b = task context.
package app.support;

public abstract class CAa implements Runnable {
    public long a;
    public DAa b;

    public CAa(long submissionTime, DAa taskContext) {
        this.a = submissionTime;
        this.b = taskContext;
    }
}
