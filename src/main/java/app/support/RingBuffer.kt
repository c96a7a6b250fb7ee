/*
 * Implements an unbounded FIFO queue over a circular array that starts at 16 slots and doubles
 * when full; add writes at tail, poll reads at head, and head equal to tail means empty.
 */
package app.support

class RingBuffer<T : Any> {
    private var elements= arrayOfNulls<Any?>(16)

    var head: Int = 0

    var tail: Int =0

    fun add(element: T) {

        elements[tail] = element
        // capacity is always a power of two, so masking wraps the index
        tail = tail + 1 and (elements.size - 1)
        // Tail meeting head after a write means every slot is full, so growing at once keeps
        // equality meaning only empty. Example: with 16 slots and head 5, the 16th add brings tail
        // to 5, and growCapacity copies slots 5..15 then 0..4 into 32 slots, giving head 0 and
        // tail 16.
        if (tail == head) growCapacity()
    }

    fun isEmpty(): Boolean {
        return head == tail
    }

    fun poll(): T? {
        if (head == tail) return null
        val result = elements[head]
        // Clearing the slot drops the buffer's reference to the returned element.
        elements[head] = null
        head = head + 1 and (elements.size - 1)
        return result as T
    }

    fun growCapacity() {
        val s = elements.size
        val r = arrayOfNulls<Any?>(s shl 1)
        val h = head
        val n = s - h
        val nums = elements
        System.arraycopy(nums, h, r, 0, n)
        System.arraycopy(nums, 0, r, n, h)
        elements = r
        head = 0
        tail = s
    }
}
