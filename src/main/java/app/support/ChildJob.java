// Stands in for kotlinx.coroutines' ChildJob: a child told that its parent failed.
package app.support;

public interface ChildJob extends FlagOwner {
    void onParentFailed(FailableJob parent);
}
