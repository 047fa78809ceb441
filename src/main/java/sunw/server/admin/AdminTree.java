package sunw.server.admin;

import java.applet.Applet;
import java.awt.Event;
import java.awt.Image;
import java.io.IOException;

import mlsoft.mct.MlGridEvent;
import mlsoft.mct.MlIconMaker;
import mlsoft.mct.MlTree;

import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.StatusDialog;

import unnamed.Ml30Key;

//////////////////////////////////////////////////////////////////////////////
/**
 * Subclasses the mlsoft baseclass MlTree in order to enable
 * the ml30key and provide the functionality of changing the
 * button on the non-leaf nodes to match the java look.
 */


public class AdminTree extends MlTree {
    public Image   nonLeafImage;
    public Image   leafImage;


    ///////////////////////////////////////////////////////////////////
    ////////////         Member Variables                 //////////////
    ///////////////////////////////////////////////////////////////////

    private Applet parent;

    ///////////////////////////////////////////////////////////////////
    ////////////         Constructors & Initialization   //////////////
    ///////////////////////////////////////////////////////////////////

    AdminTree(Applet p) {
        // Enable 3.0 key extensions to MlTree before either layout or
        // reading any data which in turn requires a layout.
        super();
        enable(new Ml30Key());
        // parent must be set before getNonLeafImage, which loads the image relative to the applet.
        parent = p;

        getLeafImage();
        getNonLeafImage();
    }

    protected void getNonLeafImage() {
        try {
            nonLeafImage =
                CustomUtil.loadImage(parent, "images/TreeBallIcon.gif");
        } catch (IOException e) {
            // If loading fails, nonLeafImage stays null, a dialog is shown and construction goes
            // on.
            StatusDialog dialog =
                new StatusDialog("Internal Problem",
                                 "Internal problem: Cannot load image: "+e);
            dialog.show();
        }
    }

    /**
     * Builds a one-by-one image from a single pixel character and uses it as the leaf image.
     */
    protected void getLeafImage() {
        MlIconMaker icons = new MlIconMaker();
        icons.clear();
        icons.setDimensions(1,1);
        icons.setPixels(" ");
        leafImage = icons.createImage(this);
    }

    /**
     * AdminGrid's layout runs on this tree before MlTree's own layout.
     */
    public void layout() {
        AdminGrid.doLayout(this);
        super.layout();
    }

    public boolean handleEvent(Event e) {
        if (e instanceof MlGridEvent) {
            MlGridEvent me = (MlGridEvent)e;
            // 5011: grid event that triggers a re-layout of the tree
            if (me.id == 5011) {
                layout();
                // Returning true keeps the event from reaching MlTree's own handling.
                return true;
            }
        }
        return super.handleEvent(e);
    }

}
