package sunw.jadmin;

/** One element of a Queue: next points toward the tail (older), prev toward the head (newer). */
class QueueElement {

    QueueElement next = null;
    QueueElement prev = null;
    Object obj = null;

    /**
     * A new element holds obj and is linked to nothing; both links start null.
     */
    QueueElement(Object obj) {
	this.obj = obj;
    }
}
