/*
 * Admin tree whose minimum size keeps its current width but uses 90 pixels of height.
 */
package sunw.server.admin;

import java.applet.Applet;
import java.awt.Dimension;

class AuthTree extends AdminTree {
    AuthTree(Applet parent) {
        super(parent);
    }

    public Dimension minimumSize(){
        return new Dimension(size().width, 90);
    }
}
