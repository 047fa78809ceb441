/*
 * Builds a read-only mail display from nested AWT panels in a two-row grid. The top row is a photo
 * panel, a header text area and a logo panel side by side, with an evaluation panel under them.
 * The bottom row holds the message text area. Images come from the Editor's code base through the
 * three getters, and callers fill the text areas through the package-visible fields. The constrain
 * overloads add a component to a GridBagLayout container with given constraints.
 */
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;

/**
 * Display area with a multiline TextArea
 */
class MailPanel extends Panel {
  TextArea mailContent;
  TextArea headerContent;
  private Editor ed;
  CardLayout cl;                    
  Panel topPanel, msgPanel;
  Panel containPanel,headerPanel;
  PhotoPanel photoPanel;
  LogoPanel logoPanel;
  EvalPanel evalPanel;
  Label logoLbl, evalLbl, photoLbl;
  EditorConnection edconn;
  GridBagLayout gridbag = new GridBagLayout();
  
  public Image getLogoImage() {
    return (ed.getImage(ed.getCodeBase(), "logos/webmail1.gif"));
  }
  
  public Image getPhotoImage() {
    return (ed.getImage(ed.getCodeBase(),"people/welcome1.gif"));
  }
  
  public Image getEvalImage() {
    return (ed.getImage(ed.getCodeBase(), "images/smiling_1.gif"));
  }

  public MailPanel( Editor ed) {
    // Stored first because the image getters called below use it.
    this.ed = ed;
	setLayout(new GridLayout(2,1));
    topPanel = new Panel();
	
	msgPanel = new Panel();
    headerPanel = new Panel();
	containPanel = new Panel();
   	 	 
	String spacer = "    ";
	// Each panel gets a four-space label and its own image offset: 40,15 for the photo, 50,0 for
	// the logo and 290,0 for the evaluation panel.
	photoPanel = new PhotoPanel(getPhotoImage(), spacer, 40, 15); 

	logoPanel = new LogoPanel(getLogoImage(),spacer,50,0);
	
    	//Store the header fields and their content in headerPanel with a textArea.
	headerContent = new TextArea("",5,45);
	headerContent.setEditable(false);
    headerContent.setBackground(new Color(224,255,224));
    
    evalPanel = new EvalPanel(getEvalImage(),spacer,290,0);
	
    // Three columns holding photo, header and logo, in the order they are added below.
    containPanel.setLayout(new GridLayout(1,3));
    topPanel.setLayout(new GridLayout(2,1));
	headerPanel.setLayout(new BorderLayout());
	headerPanel.add("Center",headerContent);
    containPanel.add(photoPanel);
    containPanel.add(headerPanel);
	containPanel.add(logoPanel);
    msgPanel.setLayout(new FlowLayout());
    mailContent = new TextArea("",15,60); //don't wrap the text
    mailContent.setEditable(false);
    mailContent.setBackground(new Color(224,255,224));
    msgPanel.add(mailContent);

    topPanel.add(containPanel);
	topPanel.add(evalPanel);
    add(topPanel);

    add(msgPanel);
  }

/**
 * Sets grid position, span, fill, anchor and weights, then adds the component; the container must
 * already use a GridBagLayout or the cast throws. Insets are set only when their sum is positive,
 * so all zeros keeps the default.
 */
public void constrain(Container container, Component component,
                        int gridx, int gridy,
                        int gridwidth, int gridheight,
                        int fill, int anchor, double weightx, 
						double weighty,int top, int left,
						int bottom, int right)
  {
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = gridx; c.gridy = gridy;
    c.gridwidth = gridwidth; c.gridheight = gridheight;
    c.fill = fill; c.anchor = anchor;
    c.weightx = weightx;  c.weighty = weighty;
    if (top + bottom + left + right > 0)
       c.insets = new Insets(top,left,bottom,right);
  
   ( (GridBagLayout)container.getLayout() ).setConstraints(component, c);
   container.add(component);
}
 
  /**
   * Shorthand with no fill, top-left anchor, zero weights and no insets.
   */
  public void constrain(Container container, Component
                           component,
                           int gridx, int gridy,
                           int gridwidth, int gridheight)
  {
    constrain(container, component, gridx, gridy,
gridwidth, gridheight, GridBagConstraints.NONE,
GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0);
  }
  
   /**
    * Same defaults as the shorthand above, but with explicit insets, e.g. 5,5,0,0 pads only top
    * and left.
    */
   public void constrain(Container container, Component component,
                        int gridx, int gridy,
                        int gridwidth, int gridheight,
                        int top, int left, int bottom, int right)
  {
    constrain(container, component, gridx, gridy,
    gridwidth,gridheight,
    GridBagConstraints.NONE,
    GridBagConstraints.NORTHWEST,
    0.0, 0.0,
    top, left, bottom, right);
  }



}
