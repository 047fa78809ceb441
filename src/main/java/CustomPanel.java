/*
 * Builds one row of four drop-down lists: font family, header size 18 to 22, text size 10 to 15,
 * and folder style. Each list's first item is a caption rather than a value, and a new Choice
 * shows its first item selected, so values begin at index 1; choice3 at index 3 holds "12". The
 * lists sit in an inner panel, which is then placed on this panel with ConstrainPanel's constrain,
 * and a single GridBagLayout instance, gbag3, serves both containers.
 */
import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

class CustomPanel extends ConstrainPanel
{
  private Panel         custom_panel;
  private Font          choiceFont;
  GridBagLayout         gbag3 = new GridBagLayout();
  Choice                choice1,choice2,choice3,choice4;

//  constructor

  public CustomPanel()
  {
    // The font is set on each list separately, so the lists do not take this panel's font.
    choiceFont  = new Font("Courier",Font.BOLD,18);
    custom_panel= new Panel();

    custom_panel.setLayout(gbag3);

    choice1 = new Choice();
    choice2 = new Choice();
    choice3 = new Choice();
    choice4 = new Choice();

    choice1.setFont(choiceFont);
    choice1.setBackground(Color.lightGray);
    choice1.addItem("Font Style");
    choice1.addItem("Helvitica");
    choice1.addItem("Courier");
    choice1.addItem("TimesRoman");
    choice1.addItem("Dialog");
    choice1.addItem("Symbol");

    choice2.setBackground(Color.lightGray);
    choice2.setFont(choiceFont);
    choice2.addItem("Header Font");
    choice2.addItem("18");
    choice2.addItem("19");
    choice2.addItem("20");
    choice2.addItem("21");
    choice2.addItem("22");

    choice3.setBackground(Color.lightGray);
    choice3.setFont(choiceFont);
    choice3.addItem("Text Font");
    choice3.addItem("10");
    choice3.addItem("11");
    choice3.addItem("12");
    choice3.addItem("13");
    choice3.addItem("14");
    choice3.addItem("15");

    choice4.setBackground(Color.lightGray);
    choice4.setFont(choiceFont);
    choice4.addItem("Default Folders");
    choice4.addItem("Cabinet Style");

    // The four lists take columns 0 to 3 of row 0, with arguments laid out like ButtonPanel's
    // rows.
    constrain(custom_panel, choice1, 0, 0, 1, 1, 0, GridBagConstraints.CENTER, .3, 0.0, 0 , 0 ,  0, 0);
    constrain(custom_panel, choice2, 1, 0, 1, 1, 0, GridBagConstraints.CENTER, .3, 0.0, 0 , 0 ,  0, 0);
    constrain(custom_panel, choice3, 2, 0, 1, 1, 0, GridBagConstraints.CENTER, .3, 0.0, 0 , 0 ,  0, 0);
    constrain(custom_panel, choice4, 3, 0, 1, 1, 0, GridBagConstraints.CENTER, .3, 0.0, 0 , 0 ,  0, 0);

    this.setLayout(gbag3);
    constrain(this, custom_panel, 0 ,  0, 2, 1, 2,GridBagConstraints.WEST, 0.0, 0.0, 10, 0, 0, 0);
  }
}
