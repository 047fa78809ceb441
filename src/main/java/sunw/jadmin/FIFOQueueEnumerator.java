/*
 * Walks a Queue from its tail along prev links, returning each element's obj. The cursor advances
 * while the queue's lock is held, and once the cursor is null, nextElement throws
 * NoSuchElementException.
 */
package sunw.jadmin;

import java.util.Enumeration;
import java.util.NoSuchElementException;

final class FIFOQueueEnumerator implements Enumeration
{

  Queue queue;
  QueueElement cursor;

  FIFOQueueEnumerator(Queue q)
  {
    queue = q;
    cursor= queue.tail;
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
	  cursor = cursor.prev;
	  return val.obj;
	}
      }
      throw new NoSuchElementException("FIFOQueueEnumerator");
  }
}// FIFOQueueEnumerator
