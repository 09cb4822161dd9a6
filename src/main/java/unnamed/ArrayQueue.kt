/*
 * A growable FIFO queue over a circular array whose size stays a power of two: head is the next
 * write slot, tail the next read slot, and they are equal only when the queue is empty.
 */
package unnamed

internal open class ArrayQueue<T : Any> {
    private var elements: Array<Any?> = arrayOfNulls<Any?>(16)
    private var head: Int = 0
    private var tail: Int = 0

    private fun grow() {
        val oldSize = elements.size
        val newElements = arrayOfNulls<Any?>(elements.size shl 1)
        // Unwraps the full ring in read order: first slots tail until the array end, then slots 0
        // until tail.
        elements.copyInto(newElements, destinationOffset = 0, startIndex = tail, endIndex = elements.size)
        elements.copyInto(newElements, destinationOffset = elements.size - tail, startIndex = 0, endIndex = tail)
        elements = newElements
        tail = 0
        head = oldSize
    }

    internal fun addLast(element: T) {
        elements[head] = element
        head = (head + 1) and (elements.size - 1)
        // Masking works because the size is a power of two; head catching tail means full, so
        // growing at once keeps head == tail meaning empty.
        if (head == tail) grow()
    }

    internal fun isEmpty(): Boolean =
        head == tail

    @Suppress("UNCHECKED_CAST")
    internal fun removeFirstOrNull(): T? {
        if (tail == head) return null
        val element = elements[tail] as T
        elements[tail] = null
        tail = (tail + 1) and (elements.size - 1)
        return element
    }
}
