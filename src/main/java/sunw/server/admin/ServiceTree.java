/*
 * Grid tree used by ServicePanel. It enables itself with an Ml30Key, reports a minimum width of
 * 600 at its current height, and runs AdminGrid.doLayout before every superclass layout, including
 * on grid events with id 5011.
 */
package sunw.server.admin;

import java.awt.Dimension;
import java.awt.Event;

import mlsoft.mct.MlGridEvent;
import mlsoft.mct.MlTree;

import unnamed.Ml30Key;

/**
 * Subclass of MlTree for special behavior like line-layout.
 */
class ServiceTree extends MlTree {

    ServiceTree() {
	enable(new Ml30Key());
    }

    public Dimension minimumSize() {
	return new Dimension(600, size().height);
    }

    public void layout() {
	AdminGrid.doLayout(this);
	super.layout();
    }    

    public boolean handleEvent(Event evt) {
	if ((evt instanceof MlGridEvent) &&
	    (((MlGridEvent)evt).id == 5011)) { // grid needs layout
	    layout();
	    return true;
	} else {
	    return super.handleEvent(evt);
	}
    }
}
