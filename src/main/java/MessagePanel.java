/*
 * Shows a single line of status text whose font and colors come from an NBarConfig, with both
 * colors given as packed RGB integers; setValue replaces the text.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Label;
import java.awt.Panel;

class MessagePanel extends Panel {
  NBarConfig c;
  Label label;

  /**
   * Constructor
   */
  MessagePanel(NBarConfig c) {
    this.c = c;

    // Create Message Panel
    label = new Label();
    label.setFont(c.messageFont);
    label.setForeground(new Color(c.messageFgColor));
    label.setBackground(new Color(c.messageBgColor));
    setForeground(Color.white);

    setLayout(new BorderLayout());
    add("North", label);
  }

  /**
   * Set the value for the message area
   */
  public void setValue(String str) {
    label.setText(str);
  }
}
