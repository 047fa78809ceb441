import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;

/**
 * Middle of the mail applet: the folder's message index, one entry per message, under a header
 * line naming the folder. EditorConnection fills both from the server.
 */
class ListPanel extends Panel {
  /**
   * Static, so every ListPanel shares this one field, and each new panel replaces the list it
   * refers to.
   */
  static List mailIndex;
  Label header1;

  public ListPanel(Editor ed) {
    setLayout(new BorderLayout());
    header1 = new Label("List of messages");
    header1.setFont(new Font("Courier", Font.BOLD, 18));
    mailIndex = new List();
    // Only one message can be selected at a time.
    mailIndex.setMultipleSelections(false);
    mailIndex.setFont(new Font("Courier", Font.PLAIN, 12));
    mailIndex.setBackground(new Color(224,255,224));
    mailIndex.resize(650,400);
    add("North", header1);
    add("Center", mailIndex);
  }
}
