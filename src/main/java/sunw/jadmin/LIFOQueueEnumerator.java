/*
 * Walks a Queue from its head along next links, returning each element's obj. The cursor advances
 * while the queue's lock is held, and once the cursor is null, nextElement throws
 * NoSuchElementException.
 */
package sunw.jadmin;

import java.util.Enumeration;
import java.util.NoSuchElementException;

final class LIFOQueueEnumerator implements Enumeration
{

  Queue queue;
  QueueElement cursor;

  LIFOQueueEnumerator(Queue q)
  {
    queue = q;
    cursor= queue.head;
  }

  public boolean hasMoreElements()
  {
    if( cursor == null )
      return false;
    else
      return true;
  }

  public Object nextElement()
  {
      synchronized( queue  )
      {
      if( cursor != null )
	{
	  QueueElement val = cursor;
	  cursor = cursor.next;
	  return val.obj;
	}
      }
      throw new NoSuchElementException("LIFOQueueEnumerator");
  }
}// LIFOQueueEnumerator
