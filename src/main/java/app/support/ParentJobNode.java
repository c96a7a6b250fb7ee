// Stands in for kotlinx.coroutines' JobCancellingNode as ChildHandle extends it: a handler bound to its parent job.
package app.support;

import kotlinx.coroutines.DisposableHandle;

public abstract class ParentJobNode<J> implements DisposableHandle {
    public final J parent;

    protected ParentJobNode(J parent) {
        this.parent = parent;
    }

    public abstract void onCancelled(Throwable cause);

    public abstract Object invoke(Object value);

    /** Nothing is registered with the parent, so disposing has nothing to remove. */
    @Override
    public void dispose() {
    }
}
