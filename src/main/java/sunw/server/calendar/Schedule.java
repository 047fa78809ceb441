package sunw.server.calendar;

/**
 * A booking of the room on one day, as WeeklyCanvas draws it: its message (the first line is
 * its title) and its half-hour slots, from start up to, but not including, end.
 */
public class Schedule {

    public String message;
    /**
     * Slot indexes; end is exclusive, so end - start is the number of half-hour slots.
     */
    public int start, end;

    public Schedule(String message, int start, int end) {
	this.message = message;
	this.start = start;
	this.end = end;
    }
}
