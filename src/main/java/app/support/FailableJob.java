package app.support;

/**
 * A job that could be failed.
 */
public interface FailableJob extends FlagOwner {
    /**
     * Returns the throwable this job was failed with.
     */
    Throwable getFailure();
}
