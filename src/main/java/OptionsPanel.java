/*
 * Shows one of three cards (default, description and custom) in a CardLayout, with the constants
 * indexing panelNames for the card names.
 */
import java.awt.CardLayout;
import java.awt.Panel;

class OptionsPanel extends Panel {
   static int DEFAULT = 0;
   static int DESCRIPTION = 1;
   static int CUSTOM = 2;
   static String panelNames[] = {"default", "description", "custom"};
   int panelNo = DEFAULT;
   CardLayout clayout;
   DefaultPanel defaultPanel;
   CustomPanel customPanel;
   DescriptionPanel descriptionPanel;

   boolean customShown = false;
   OptionsPanel() {
       setLayout(clayout = new CardLayout());
       
       defaultPanel = new DefaultPanel();
       add(panelNames[DEFAULT], defaultPanel);

       descriptionPanel = new DescriptionPanel();
       add(panelNames[DESCRIPTION], descriptionPanel);

       customPanel = new CustomPanel();
       add(panelNames[CUSTOM], customPanel);
   }
   public void showDescription() {showPanel(DESCRIPTION);}
   public void showDefault() {showPanel(DEFAULT);}
   /**
    * Toggles between the custom and default cards; customShown changes only here, so after
    * showDefault or showDescription a call may show default instead of custom.
    */
   public void showCustom() {
       if(!customShown) {
           showPanel(CUSTOM);
       } else {
           showPanel(DEFAULT);
       }
       customShown = !customShown;
   }   
   /**
    * panelNo records the last card requested.
    */
   public void showPanel(int panelNo) {
       this.panelNo = panelNo;
       clayout.show(this, panelNames[panelNo]);
   }
}
