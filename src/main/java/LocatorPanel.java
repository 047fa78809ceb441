import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.Panel;
import java.awt.TextField;

/*
 * The locator: a text field for a URL.  Enter in the field posts an
 * action event whose target is this panel and whose arg is the text.
 */
class LocatorPanel extends Panel {
  NBarConfig c;
  TextField tf;

  LocatorPanel(NBarConfig c) {
    this.c = c;

    tf = new TextField(c.locatorCols);
    tf.setFont(c.locatorFont);
    tf.setForeground(new Color(c.locatorFgColor));
    tf.setBackground(new Color(c.locatorBgColor));

    setLayout(new BorderLayout());
    add("North", tf);
  }

  public boolean action(Event evt, Object arg) {
    if (evt.target == tf) {
      // The parent receives this panel, not tf, as target. The panel must already be inside a
      // container, because getParent() is used without a check.
      getParent().postEvent(new Event(this, Event.ACTION_EVENT, tf.getText()));
      // Returning true stops the field's own event from going further.
      return true;
    }
    return false;
  }

  public void setValue(String str) {
    tf.setText(str);
  }

  public String getValue() {
    return tf.getText();
  }
}
