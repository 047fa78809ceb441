/**
 * Keeps objects in a doubly linked chain of CList nodes from head to tail, each node holding a key
 * and a count. add appends at the tail without checking for duplicates, and find and update
 * compare keys with equals from head, acting on the first match. update raises the matched count
 * and moves the node back to sit just after the nearest earlier node whose count is not smaller,
 * or to the head, so a list kept in descending count order stays that way. For counts A5, B3, C3,
 * updating C gives A5, C4, B3; an unmatched key changes nothing.
 */
class CountList
{
  public CountList() {}

  CList head = null;
  CList tail = null;

  public void add(Object o)
  {
    CList ct = new CList(o);
    
    if(head == null) 
    {
      head = ct;
      tail = ct;
      return;
    }
    
    tail.next = ct;
    ct.prev   = tail;
    tail      = ct;
  }

  public boolean find(Object o)
  {
    CList temp = head;
    while(temp!=null)
    {
      if(temp.key.equals(o))
        return(true);
      
      temp = temp.next;
    }
    return(false);
  }

  public void update(Object o)
  {
    CList t = head;

    while(t!=null)
    {
      if(t.key.equals(o))
      { 
        t.value++;
        System.out.println("Found "+t.key+""+t.value);
        
        if(t==head)
        {
          break;
        } 
        else
        {
          CList t1,t2;
          t1 = t.prev;
          t2 = t.next;
          CList ft = null,fn=null;
          CList t3 = t.prev;

          while(t3!=head && t.value>t3.value )
            t3 = t3.prev;

          System.out.println("Found prev "+t3.key+""+t3.value);
          if(t1!=null)
            t1.next = t2;
          if(t2!=null)
            t2.prev  = t1;
          else
            tail     = t1;

          if(t3 == head && t.value>t3.value)
          {
            head.prev = t;
            t.next    = head;
            t.prev    = null;
            head      = t;
          }
          else {
            ft = t3;
            fn = t3.next;
            ft.next  = t;
            t.prev   = ft;
            t.next   = fn;
            if(fn !=null)
              fn.prev  = t;
            else
              tail     = t;
          }
          
          return;
        }
      }    
    t = t.next;
    }
  }
}
