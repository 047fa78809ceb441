/*
 * Shows four small images from the editor's code base side by side in a one-row grid. The
 * constructor first registers them with a MediaTracker under IDs 0 to 3 and blocks only until ID 1
 * has loaded. It then wraps each image in its own PhotoPanel with a four-space label and the same
 * offset, and adds them left to right.
 */
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;

class TechLogoPanel extends Panel {
  Editor editor;
  private PhotoPanel p1, p2, p3, p4;
  
  public Image getLogoImage() {
    return (editor.getImage(editor.getCodeBase(), "images/smiling_1.gif"));
  }

  public Image getPhotoImage() {
    return (editor.getImage(editor.getCodeBase(), "tech_logos/net.gif"));
  }
  
  public Image getEvalImage() {
    return (editor.getImage(editor.getCodeBase(), "tech_logos/java.gif"));
  }
  
  public Image getTopicImage() {
   return (editor.getImage(editor.getCodeBase(), "tech_logos/dim_x.gif"));
  }
  
  public TechLogoPanel(Editor ed) {
    editor = ed;
	setLayout(new GridLayout(1,5));
	  
    MediaTracker mytracker = new MediaTracker(editor);
    mytracker.addImage(getPhotoImage(), 0);
    mytracker.addImage(getLogoImage(), 1);
	mytracker.addImage(getEvalImage(),2);
	mytracker.addImage(getTopicImage(),3);
    try {
         System.out.println("Loading icons...");
         // Only ID 1 is awaited; an interrupt ends the wait early and is ignored, and a load error
         // is only printed, so construction goes on either way.
         mytracker.waitForID(1);
         System.out.println("Finished Loading icons");
         if (mytracker.isErrorID(1)) 
           System.out.println("Media Tracker error");
    } 
    catch (InterruptedException i) { }
    
	// each image is shown in its own PhotoPanel
	 String spacer = "    ";
    p1 = new PhotoPanel(getPhotoImage(), spacer, 20, 0); 

    p2 = new PhotoPanel(getLogoImage(), spacer, 20, 0); 
    
    p3 = new PhotoPanel(getEvalImage(), spacer, 20, 0); 

    p4 = new PhotoPanel(getTopicImage(), spacer, 20, 0);
    
    add(p1);
    add(p2);
    add(p3);
	add(p4);    
  }
  
}
