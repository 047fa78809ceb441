/*
 * Draws an integer slider whose knob position maps linearly onto a track, with the value text in a
 * fixed area at the right. Mouse presses and drags turn a pixel position back into a clamped
 * value. The mouse release also posts the result.
 */
package sunw.server.util.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * A horizontal slider for an integer between a minimum and a maximum, showing its value and
 * units to the right of the track. Dragging the knob and letting go posts an ACTION_EVENT whose
 * argument is the new value as an Integer.
 */
public class Slider extends Canvas {
    /**
     * KNOB is the knob width in pixels; LABEL is the width reserved at the right for the value and
     * units.
     */
    private static final int KNOB = 10;
    private static final int LABEL = 110;

    private int minimum = 0;
    private int maximum = 100;
    private int value = 0;
    private String units = "";

    public Slider() {
    }

    /**
     * The insets a layout should leave around a slider.
     */
    public static Insets neededInsets() {
        return new Insets(4, 4, 4, 4);
    }

    public void setUnits(String units) {
        this.units = units;
        repaint();
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
        // Clamps the current value into the new range: with 0..100 and value 50, setMaximum(20)
        // leaves 20.
        setValue(value);
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
        setValue(value);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = Math.max(minimum, Math.min(maximum, value));
        repaint();
    }

    public Dimension preferredSize() {
        return new Dimension(150 + LABEL, 24);
    }

    public Dimension minimumSize() {
        return new Dimension(60 + LABEL, 24);
    }

    private int trackWidth() {
        // Kept at least 1 so that mouseDrag never divides by zero on a narrow slider.
        return Math.max(1, size().width - LABEL - KNOB);
    }

    public void paint(Graphics g) {
        Dimension d = size();
        int y = d.height / 2;
        g.setColor(Color.gray);
        g.draw3DRect(KNOB / 2, y - 2, trackWidth(), 4, false);
        int x = 0;
        if (maximum > minimum) {
            // For example, width 260 gives a track of 140, so value 50 in 0..100 puts the knob at
            // x 70.
            x = (value - minimum) * trackWidth() / (maximum - minimum);
        }
        g.setColor(isEnabled() ? Color.lightGray : getBackground());
        g.fill3DRect(x, y - 8, KNOB, 16, true);
        g.setColor(isEnabled() ? getForeground() : Color.gray);
        FontMetrics fm = g.getFontMetrics();
        g.drawString(value + " " + units, d.width - LABEL + 8, y - fm.getHeight() / 2 + fm.getAscent());
    }

    public boolean mouseDown(Event evt, int x, int y) {
        return mouseDrag(evt, x, y);
    }

    public boolean mouseDrag(Event evt, int x, int y) {
        if (maximum > minimum) {
            // The press point is shifted by half a knob, so it marks the knob's centre, then
            // clamped onto the track.
            int pos = Math.max(0, Math.min(trackWidth(), x - KNOB / 2));
            // Adding half the track rounds to the nearest value: pos 71 on a track of 140 gives
            // (7100+70)/140 = 51.
            setValue(minimum + (pos * (maximum - minimum) + trackWidth() / 2) / trackWidth());
        }
        return true;
    }

    public boolean mouseUp(Event evt, int x, int y) {
        mouseDrag(evt, x, y);
        // Posted on every release, even when the value did not change.
        postEvent(new Event(this, Event.ACTION_EVENT, new Integer(value)));
        return true;
    }
}
