package app.support;

import kotlin.jvm.internal.Intrinsics;

public class ConcurrentModeQueue
        extends LockFreeList<BaseTask> {

    public ConcurrentModeQueue() {
        super(false);
    }

    /**
     * Removes and returns the first task if its mode matches, otherwise returns null.
     */
    public final BaseTask takeByMode(BlockingMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        while (true) {
            ListNode cur = (ListNode) this.cur;
            Object value;
            while (true) {
                long state = cur.state;
                value = null;
                // node is closed: move on to the next one
                if ((0x1000000000000000L & state) != 0L) {
                    value = ListNode.CLOSED;
                    break;
                }
                ListNode.Desc desc = ListNode.DESC;
                // The low 30 bits hold the head and bits 30–59 the tail; head 5 with tail 7 gives
                // state 7<<30 | 5.
                int index = (int) (0x3fffffffL & state);
                int tailIndex = (int) ((0xfffffffc0000000L & state) >> 30);
                boolean empty = (tailIndex & ListNode.getMask(cur)) == (ListNode.getMask(cur) & index);
                if (empty) {
                    break;
                }
                Object result = ListNode.getArray(cur).get(ListNode.getMask(cur) & index);
                if (result == null) {
                    if (!ListNode.isFrozen(cur)) {
                        // The slot is reserved but not yet written, so this retries until it is
                        // filled unless the queue has a single consumer.
                        continue;
                    }
                } else if (!(result instanceof ListNode.Removed)) {
                    boolean matchesMode = ((BaseTask) result).getMode() == mode;
                    if (matchesMode) {
                        int newIndex = (index + 1) & 0x3fffffff;
                        // If advancing the head fails with a single consumer, the slot move is repeated
                        // through successor nodes.
                        if (!ListNode.STATE_UPDATER.compareAndSet(cur, state, ListNode.DESC.withIndex(state, newIndex))) {
                            if (!ListNode.isFrozen(cur)) {
                                continue;
                            }
                            ListNode moved = cur;
                            do {
                                moved = ListNode.moveSlot(moved, index, newIndex);
                            } while (moved != null);
                        } else {
                            ListNode.getArray(cur).set(ListNode.getMask(cur) & index, null);
                        }
                        value = result;
                    }
                }
                // A removed marker or a mode mismatch leaves the task in place and returns null.
                break;
            }
            if (value != ListNode.CLOSED) {
                return (BaseTask) value;
            }
            // A failed swap means another thread already advanced; the loop retries either way.
            LockFreeList.CUR_UPDATER.compareAndSet(this, cur, cur.next());
        }
    }
}
