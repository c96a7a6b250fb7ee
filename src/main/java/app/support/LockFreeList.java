// Stands in for kotlinx's LockFreeTaskQueue: cur is the ListNode in use, replaced through CUR_UPDATER
// by its next() once it is frozen.
package app.support;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeList<E> {
    @SuppressWarnings("rawtypes")
    public static final AtomicReferenceFieldUpdater<LockFreeList, ListNode> CUR_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeList.class, ListNode.class, "cur");

    public volatile ListNode cur;

    public LockFreeList(boolean singleConsumer) {
        this.cur = new ListNode(ListNode.INITIAL_CAPACITY, singleConsumer);
    }
}
