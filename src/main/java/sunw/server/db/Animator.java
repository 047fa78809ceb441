/*
 * Cycles frames 1 to LAST_FRAME every PAUSE ms on a background thread while setAppletRun reports
 * the server up. When it reports down, the thread resets to frame 0 once, clears the area and
 * repaints. loadPictures must supply at least LAST_FRAME+1 images before any paint.
 */
package sunw.server.db;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

public class Animator extends Applet implements Runnable {

    public final int PAUSE = 150;
    public final int LAST_FRAME = 9;

    boolean stopApplet;
    boolean prepareToStop;
    int frameNum;
    Image[] images;
    MediaTracker tracker;
    Thread animator;

    public void init() {
	frameNum = 0;
	// Starts stopped, so frames advance only after setAppletRun(true).
	stopApplet = true;
	prepareToStop = false;
    }

    public void run() {
	try {
	  while (true) {
	    if (stopApplet == false) {
		// applet is running, increment image counter
		// and repaint()
		incFrameNum();
		repaint();
	    } else if (prepareToStop == true) {
		// reset frameNum and clear picture
		frameNum = 0;
		// Runs once per stop request, because prepareToStop is cleared afterwards.
		clearAll();
		// force repaint()
		repaint();
		prepareToStop = false;
	    }
	    // pause for PAUSE milliseconds
	    Thread.sleep(PAUSE);
	  }
	} catch (Exception e) {
	   e.printStackTrace();
	}
    }
    
    public void start() {
	animator = new Thread(this);
	animator.start();
    }

    public void stop() {
	animator.stop();
	animator = null;
    }

    public void paint(Graphics g) {
	Image img = images[frameNum];
	if (img == null)  {
	    System.out.println("Image #" + frameNum + " is null!");
	    return;
	}
	g.drawImage(img, 0, 0, this);
    }

    /**
     * Skips the default clear-then-paint and draws each frame straight over the last.
     */
    public void update(Graphics g) {
	paint(g);
    }

    public void loadPictures(Image[] buffer) {
	images = buffer;
    }

    // Applet control functions
    public synchronized void setAppletRun(boolean serverUp) {
	stopApplet = !serverUp;
	if (stopApplet) prepareToStop = true;
    }

    // Helper functions
    private void clearAll() {
	Graphics g = this.getGraphics();
	// 128 by 64 matches preferredSize.
	g.clearRect(0, 0, 128, 64);
    }


    private void incFrameNum() {
	frameNum++;
	// Wraps 9 back to 1, so frame 0 appears only after a stop reset.
	if (frameNum > LAST_FRAME) frameNum = 1;
    }

    public Dimension preferredSize() {
	return new Dimension(128, 64);
    }

    public Dimension minimumSize() {
	return preferredSize();
    }

}
