package sunw.jot;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.List;
import java.awt.MediaTracker;
import java.awt.TextArea;
import java.awt.TextField;
import java.net.MalformedURLException;
import java.net.URL;

// A collection of utility operations, all implemented as static class methods.
//
public final class Util {


    // The version string of this class.
    static private String _sccsID =
    "@(#)Util.java	1.13    96/06/16 SMI";

    /**
     * Get the version string of this class.
     */
    public String getClassVersion() {
        return _sccsID;
    }

    private Util(){
    }

    /**
     * Switch to enable debugging output.
     */

    private static boolean _verbose = true;

    /**
     * Get the verbose switch.
     */

    public static boolean isVerbose() {
        return _verbose;
    }

    /**
     * Set the verbose switch.
     */

    public static void setVerbose(boolean flag) {
        _verbose = flag;
    }

    /**
     * Display a debugging message to System.out if verboseFlag is true.
     */

    public static void debug(Object message) {
        if (_verbose) {
            System.out.println(message);
        }
    }
    
    /**
     * Display a debugging message to System.out if verboseFlag is true.
     */

    public static void debug(Object message1, Object message2) {
        // The first arguments use toString, so a null there throws NullPointerException even with
        // verbose output on.
        if (_verbose) {
            System.out.println(message1.toString() + message2.toString());
        }
    }

    /**
     * Display a debugging message to System.out if verboseFlag is true.
     */

    public static void debug(Object message1, Object message2, Object message3) {
        if (_verbose) {
            System.out.println(message1.toString() + message2.toString() 
                    + message3.toString());
        }
    }

    /**
     * Display a debugging message to System.out if verboseFlag is true.
     */

    public static void debug(Object message1,
            Object message2, 
            Object message3,
            Object message4) {
        // Unlike the other arguments, message4 is joined by string concatenation, so null prints
        // as "null" here.
        if (_verbose) {
            System.out.println(message1.toString() + message2.toString() 
                    + message3.toString() + message4);
        }
    }

    /**
     * Display a debugging message to System.out if verboseFlag is true.
     */

    public static void debug(Object message1,
            Object message2, 
            Object message3,
            Object message4, 
            Object message5) {
        if (_verbose) {
            System.out.println(message1.toString() + message2.toString() 
                    + message3.toString() + message4.toString() 
                    + message5.toString());
        }
    }

    // component operations.
    //

    public static Frame findFrame(Component component) {
        // Walks up the parent chain; returns null when the component is null or not inside a
        // Frame. findDialog and findApplet follow the same rule.
        while (component != null && !(component instanceof Frame)) {
            component = component.getParent();
        }
        return (Frame)component;
    }
    
    public static Dialog findDialog(Component component) {
        while (component != null && !(component instanceof Dialog)) {
            component = component.getParent();
        }
        return (Dialog)component;
    }
    
    public static Applet findApplet(Component component) {
        while (component != null && !(component instanceof Applet)) {
            component = component.getParent();
        }
        return (Applet)component;
    }
    
    /**
     * Does nothing when no enclosing Frame exists, for example in a bare dialog or an unparented
     * component.
     */
    public static void setCursor(int cursor, Component component) {
        Frame frame = findFrame(component);
        if (frame != null) {
            frame.setCursor(cursor);
        }
    }
    
    public static void setBusy(boolean flag, Component component) {
        if (flag) {
            setCursor(Frame.WAIT_CURSOR, component);
        } else {
            setCursor(Frame.DEFAULT_CURSOR, component);
        }
    }
    
    /**
     * Opens the page in the current window unless the enclosing applet is a JotApplet that reports
     * isSticky, in which case it goes to a new window.
     */
    public static void showPage(String name, Component component) 
            throws MalformedURLException {
        Applet applet = findApplet(component);
        String target = "_self";
        if (applet != null && applet instanceof JotApplet 
                && ((JotApplet)applet).isSticky()) {
            target = "_blank";
        }

        showPage(name, target, component);
    }
    
    /**
     * Resolves name against the applet's code base, so "help.html" under a code base ending in
     * "/jot/" becomes ".../jot/help.html". Does nothing outside an applet, and skips navigation
     * when the result equals the current document.
     */
    public static void showPage(String name, String target, Component component)
            throws MalformedURLException {
        Applet applet = findApplet(component);
        if (applet != null) {
            applet.showStatus(name);
            URL documentBase = applet.getDocumentBase();
            URL url = null; 
            // A malformed name throws MalformedURLException after the status line has already been
            // set.
            url = new URL(applet.getCodeBase(), name);
            if (!url.equals(documentBase)) {
                applet.getAppletContext().showDocument(url, target);
            }
        }
    }
    
    private static MediaTracker _tracker = null;
    
    /**
     * Blocks the caller until the image finishes loading or fails; an interrupt ends the wait
     * early without an error.
     */
    public static void waitForImage(Component component, Image image) {
        MediaTracker tracker = new MediaTracker(component);
        try {
            tracker.addImage(image, 0);
            tracker.waitForID(0);
        } catch (InterruptedException ie) {
        }
    }
    
    /**
     * The widget factories below only apply the font property for their kind: "labelFont" for
     * labels and buttons, "textFont" for text fields and areas, "listFont" for lists.
     */
    public static Label Label() {
        Label label = new Label();
        label.setFont(Context.getFontProperty("labelFont"));
        return label;
    }

    public static Label Label(String title) {
        Label label = new Label(title);
        label.setFont(Context.getFontProperty("labelFont"));
        return label;
    }

    public static Label Label(String title, int alignment) {
        Label label = new Label(title, alignment);
        label.setFont(Context.getFontProperty("labelFont"));
        return label;
    }   

    public static Button Button() {
        Button button = new Button();
        button.setFont(Context.getFontProperty("labelFont"));
        return button;
    }

    public static Button Button(String title) {
        Button button = new Button(title);
        button.setFont(Context.getFontProperty("labelFont"));
        return button;
    }

    public static TextField TextField() {
        TextField field = new TextField();
        field.setFont(Context.getFontProperty("textFont"));
        return field;
    }

    public static TextField TextField(int columns) {
        TextField field = new TextField(columns);
        field.setFont(Context.getFontProperty("textFont"));
        return field;
    }

    public static TextField TextField(String text) {
        TextField field = new TextField(text);
        field.setFont(Context.getFontProperty("textFont"));
        return field;
    }

    public static TextField TextField(String text, int columns) {
        TextField field = new TextField(text, columns);
        field.setFont(Context.getFontProperty("textFont"));
        return field;
    }

    public static TextArea TextArea() {
        TextArea area = new TextArea();
        area.setFont(Context.getFontProperty("textFont"));
        return area;
    }

    public static TextArea TextArea(int rows, int columns) {
        TextArea area = new TextArea(rows, columns);
        area.setFont(Context.getFontProperty("textFont"));
        return area;
    }

    public static TextArea TextArea(String text) {
        TextArea area = new TextArea(text);
        area.setFont(Context.getFontProperty("textFont"));
        return area;
    }

    public static TextArea TextArea(String text, int rows, int columns) {
        TextArea area = new TextArea(text, rows, columns);
        area.setFont(Context.getFontProperty("textFont"));
        return area;
    }

    public static List List() {
        List list = new List();
        list.setFont(Context.getFontProperty("listFont"));
        return list;
    }
    
    public static List List(int rows, boolean multi) {
        List list = new List(rows, multi);
        list.setFont(Context.getFontProperty("listFont"));
        return list;
    }

    // Writes the BEL character to standard output.
    public static void beep() {
        System.out.write(0x07);
        System.out.flush();
    }

    /*
     * Implementation of Unix wildcard matching.
     * 
     * Instead of setting up a bunch of data structures and looping, it
     * relies on recursive calls.
     * 
     * Any character that doesn't have special meaning is a literal match to the
     * character from the string.
     * 
     * ? matches any single character
     * 
     * * matches zero or more characters
     * 
     * \ match the next character literally, escapes any special meaning
     *  
     * [SET] matches a single character in SET. SET is a list of characters or
     * ranges of characters. Ranges are two characters separated by a -.
     * 
     * Note that the set is complemented, by putting an ! as the leading
     * character in the set.
     */
    static public boolean wildmatch(String string, String pattern) {
        // Recursion happens only for '*': each candidate start of the rest of the string is tried
        // against the rest of the pattern, so a pattern with many stars can take time that grows
        // steeply with the string length.
        int actualIndex = 0;
        int patternIndex = 0;

        final int strLen = string.length();
        final int patLen = pattern.length();

        // Loop while there is more to check in the
        // pattern.
        while (patternIndex < patLen) {

            char patternChar = pattern.charAt(patternIndex++);

            if (patternChar == '?') {
                // Any single character matches, but there must be one.
                if (actualIndex >= strLen) {
                    return false;
                }
                actualIndex++;
            } else if (patternChar == '[') {
                boolean inpattern = true;
                boolean matched = false;

                // A bracket must be followed by at least one more pattern character, and the
                // string must still have a character at actualIndex, or charAt throws
                // StringIndexOutOfBoundsException.
                if (pattern.charAt(patternIndex) == '!') {
                    inpattern = false;
                    patternIndex++;
                }

                // Scanning starts at the character after '[' or after '!', and stops past ']'.
                while (patternIndex < patLen
                        && (patternChar = pattern.charAt(patternIndex++)) != ']') {
                    // The range test compares the string character against patternChar and the
                    // character after the '-', then skips both.
                    if ((patternIndex + 1) < patLen
                            && pattern.charAt(patternIndex) == '-') {
                        if (string.charAt(actualIndex) >= patternChar
                                && string.charAt(actualIndex) <= pattern
                                        .charAt(patternIndex + 1)) {
                            matched = true;
                        }
                        patternIndex += 2;
                    } else if (patternChar == string.charAt(actualIndex)) {
                        matched = true;
                    }
                }

                // If there was more pattern and we are in the bracket
                // and it lined up, then bump up the actual to continue.
                if (patternChar == ']' && inpattern == matched) {
                    actualIndex++;
                } else {
                    return false;
                }
            } else if (patternChar == '*') {
                // If we got to the end, then it is all a match.
                if (patternIndex >= patLen) {
                    return true;
                }

                // Recurse through the whole string.
                do {
                    if (wildmatch(string.substring(actualIndex), pattern
                            .substring(patternIndex))) {
                        return true;
                    }
                } while (++actualIndex < strLen);

                // Didn't have a match.
                return false;
            } else if (patternChar == '\\') {
                // A backslash matches the next pattern character literally; one at the very end of
                // the pattern makes the match fail.
                if (patternIndex >= patLen || actualIndex >= strLen
                        || pattern.charAt(patternIndex++) != string
                                .charAt(actualIndex++)) {
                    return false;
                }
            } else if (actualIndex >= strLen
                    || patternChar != string.charAt(actualIndex++)) {
                return false;
            }
        }

        // Check that there is nothing left in the string.
        if (actualIndex != strLen) {
            return false;
        }

        // It passed everything in the loop, so it must have matched.
        return true;
    }

}
