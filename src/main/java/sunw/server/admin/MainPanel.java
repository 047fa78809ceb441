/*
 * Grid panel, enabled with a key object, that runs AdminGrid.doLayout on itself before the
 * superclass layout. It re-lays itself out when grid event 5011 arrives and keeps a minimum width
 * of 600.
 */
package sunw.server.admin;

import java.awt.Dimension;
import java.awt.Event;

import mlsoft.mct.MlGrid;
import mlsoft.mct.MlGridEvent;

import unnamed.Ml30Key;

class MainPanel extends MlGrid {

    MainPanel() {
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
	// re-layout the grid on this grid event
	if (evt instanceof MlGridEvent && ((MlGridEvent)evt).id == 5011) {
	    layout();
	    return true;
	} else
	    return super.handleEvent(evt);
    }
}
