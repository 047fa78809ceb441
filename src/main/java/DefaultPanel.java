/*
 * Builds a row of five mail-action checkboxes (save, delete, undelete, expunge and none) in one
 * CheckboxGroup, so at most one is checked, with None checked at start. The boxes sit in an inner
 * panel, which is placed on this panel through ConstrainPanel's constrain. A single GridBagLayout
 * instance, gbag1, serves both the inner panel and this one.
 */
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

class DefaultPanel extends ConstrainPanel
{
 Checkbox       save,del,undel,expunge,none;
 GridBagLayout  gbag1 = new GridBagLayout();
 private Font   cboxFont;
 private Color  cboxColor;
 private Panel  cbox_panel;

//constructor 

 public DefaultPanel()
 {
  CheckboxGroup grp = new CheckboxGroup(); 
  cboxColor = new Color(24,96,0);

  // The bold 18-point font is set only on this panel; the checkboxes set no font of their own, so
  // they show it by inheriting from their parents.
  setFont(new Font("Courier",Font.BOLD,18));
  cbox_panel = new Panel();
  cbox_panel.setLayout(gbag1);

  save = new Checkbox("Save Mail", grp, false);
  save.setForeground(cboxColor);

  del = new Checkbox("Delete Mail", grp, false);
  del.setForeground(cboxColor);

  undel = new Checkbox("Undelete Mail", grp, false);
  undel.setForeground(cboxColor);

  expunge = new Checkbox("Expunge", grp, false);
  expunge.setForeground(cboxColor);

  none = new Checkbox("None", grp, true);
  none.setForeground(cboxColor);

  // Each box takes its own column, 0 to 4, of row 0, with the same 0.3 weight pattern used for
  // ButtonPanel's rows.
  constrain(cbox_panel, save,     0, 0, 1, 1, 0, GridBagConstraints.CENTER, .3, 0.0, 0 , 0 ,  0, 0);
  constrain(cbox_panel, del,      1, 0, 1, 1, 0, GridBagConstraints.CENTER, .3, 0.0, 0 , 0 ,  0, 0);
  constrain(cbox_panel, undel,    2, 0, 1, 1, 0, GridBagConstraints.CENTER, .3, 0.0, 0 , 0 ,  0, 0);
  constrain(cbox_panel, expunge,  3, 0, 1, 1, 0, GridBagConstraints.CENTER, .3, 0.0, 0 , 0 ,  0, 0);
  constrain(cbox_panel, none,     4, 0, 1, 1, 0, GridBagConstraints.CENTER, .3, 0.0, 0 , 0 ,  0, 0);

  this.setLayout(gbag1);
  constrain(this, cbox_panel,    0, 0, 2, 1, 2, GridBagConstraints.WEST, 0.0, 0.0, 10, 0, 0, 0);
 }

}
