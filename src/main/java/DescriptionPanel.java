/*
 * Shows a read-only, 77-column status line in white bold italic Courier on black, preset to the
 * banner text, inside an inner panel placed on this one. tf has package access, so code in the
 * same package can change its text.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;

class DescriptionPanel extends ConstrainPanel
{
  private Panel         desc_panel;
  private Font          txtFont;
  TextField             tf;
  GridBagLayout         gbag4 = new GridBagLayout();

//constructor 

  public DescriptionPanel()
  {
    desc_panel= new Panel();

    desc_panel.setLayout(gbag4);

    tf = new TextField(77);

    tf.setEditable(false);
    tf.setFont(new Font("Courier",Font.BOLD | Font.ITALIC,14));
    tf.setBackground(Color.black);
    tf.setForeground(Color.white);
    // Matches the banner that ButtonPanel's status field starts with and restores.
    tf.setText("...WEBMAIL... by Acme Mail Lab");

    constrain(desc_panel, tf, 0, 0, 1, 1, 0, GridBagConstraints.CENTER, .3, 0.0, 0 , 0 ,  0, 0);

    this.setLayout(gbag4);
    constrain(this, desc_panel ,  0, 0, 2, 1, 2, GridBagConstraints.WEST, 0.0, 0.0, 10, 0, 0, 0);
  }	
}
