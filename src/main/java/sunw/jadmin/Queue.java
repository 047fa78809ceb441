package sunw.jadmin;

/**
 * A blocking queue: elements are put in at the head and taken out at the tail, so they come out
 * in the order they went in. The enumerators walk it while holding its lock.
 */
class Queue {

    QueueElement head = null;
    QueueElement tail = null;

    public synchronized void enqueue(Object obj) {
	QueueElement e = new QueueElement(obj);
	if (head == null) {
	    head = e;
	    tail = e;
	} else {
	    e.next = head;
	    head.prev = e;
	    head = e;
	}
	// One element was added, so waking one waiter is enough.
	notify();
    }

    /** Waits until there is an element and takes the oldest one. */
    public synchronized Object dequeue() throws InterruptedException {
	// Loop rather than test once, since a woken thread must find the queue still non-empty.
	while (tail == null)
	    wait();
	QueueElement e = tail;
	tail = e.prev;
	// Taking the last element leaves both ends empty.
	if (tail == null)
	    head = null;
	else
	    tail.next = null;
	return e.obj;
    }
}
