/*
 * Draws a row of navigation-bar icons and turns mouse actions on them into events for the parent
 * container, each carrying the NBarItem under the pointer.
 */
import java.awt.Canvas;
import java.awt.Event;
import java.awt.Graphics;

class IconCanvas extends Canvas {

	NBarConfig c;
	NBarItem[] itv;
	int w;
	int h;

	IconCanvas(NBarConfig c) {
		this.c = c;
		itv = c.itv;
		this.w = c.iconWidth;
		this.h = c.iconHeight;
		// The canvas is as wide as all icons side by side; 4 icons of 32 pixels give 128.
		resize(w*itv.length, h);
	}

	public void paint(Graphics g) {
		for (int i = 0; i < itv.length; i++) {
			NBarItem it = itv[i];
			g.drawImage(it.on, i*w, 0, w, h, this);
		}
	}

	int lastDown = -1;

	public boolean handleEvent(Event evt) {

		// find appropriate icon
		int i = evt.x/w;
		// Clamps the column to a real icon, so x = 70 with w = 32 gives icon 2, and points past
		// the end pick the last icon.
		i = Math.max(i, 0);
		i = Math.min(i, itv.length-1);
		NBarItem it = itv[i];

		// translate event
		switch (evt.id) {
		    case Event.MOUSE_DOWN:
			lastDown = i;
			return true;
		    case Event.MOUSE_UP:
			// A click counts only when press and release land on the same icon.
			if (i == lastDown) {
				Event ee = new Event(this, Event.ACTION_EVENT, it);
				lastDown = -1;
				getParent().postEvent(ee);
			}
			return true;
		    case Event.MOUSE_MOVE:
		    case Event.MOUSE_ENTER:
		    case Event.MOUSE_EXIT:
			Event ee = new Event(this, evt.id, it);
			getParent().postEvent(ee);
			return true;
		    default:
			return super.handleEvent(evt);
		}
	}
}
