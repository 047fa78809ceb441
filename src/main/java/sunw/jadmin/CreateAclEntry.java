/*
 * Opens a window where the user picks "+" or "-", "User" or "Group", types a name and ticks any of
 * GET, POST and PUT, then hands one ACL line to a caller blocked in getAclEntry. The constructor
 * builds and shows the frame. The action method routes the two buttons to HandleAddEntry or
 * HandleCancel, which set done and notify under the object's monitor and so wake the waiting
 * thread. After Cancel the result stays null.
 */
package sunw.jadmin;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextField;

public class CreateAclEntry extends Frame {
    private Choice plusMinus;
    private Choice userGroup;
    private TextField name;
    private Checkbox get;
    private Checkbox post;
    private Checkbox put;
    private Button addEntryButton;
    private Button cancel;

    /**
     * Null until HandleAddEntry runs, so a caller woken by Cancel receives null.
     */
    private String aclEntry;
    private boolean done = false;

    public CreateAclEntry(String objName) {
	super("Create Acl Entry for " + objName);
	setLayout(new BorderLayout());
	add("North", getEntryPanel());
	add("Center", getButtonsPanel());
	resize(500,200);
	show();
    }
	
    /**
     * Blocks until either button handler sets done; an interrupt is swallowed and the loop checks
     * again. It must run on a thread other than the one delivering button events, because only
     * those events end the wait.
     */
    public synchronized String getAclEntry() {
	while (!done)
	    try {
		wait();
	    } catch (InterruptedException e) { }

	return aclEntry;
    }

    public boolean action(Event evt, Object arg) {
	if (evt.target == addEntryButton){
	    // An Add press with an empty name or no method ticked is consumed and does nothing, so the
	    // window stays open. This also guarantees that HandleAddEntry appends at least one method
	    // followed by a comma.
	    if ((!name.getText().equals("")) && (get.getState() || post.getState() || put.getState()))
		return (HandleAddEntry());
	    else
		return true;
	}
	else if (evt.target == cancel){
	    return (HandleCancel());
	}

	return false;
    }

    private synchronized boolean HandleCancel() {
	done = true;
	notify();
	return true;
    }

    private synchronized boolean HandleAddEntry() {
	// Setting done before the string is built is harmless, because this method holds the monitor,
	// so the waiter cannot resume until notify has been called and the method has returned.
	done = true;
	StringBuffer aclStr = new StringBuffer();
	aclStr.append(plusMinus.getSelectedItem());
	aclStr.append(userGroup.getSelectedItem());
	aclStr.append(".");
	aclStr.append(name.getText());
	aclStr.append("=");
	if (get.getState())
	    aclStr.append("GET,");
	if (post.getState())
	    aclStr.append("POST,");
	if (put.getState())
	    aclStr.append("PUT,");
	
	// Turns the last trailing comma into the line end. For example, "+", "Group", "staff" with GET
	// and PUT ticked builds "+Group.staff=GET,PUT," and this step yields "+Group.staff=GET,PUT\n".
	aclStr.setCharAt(aclStr.length()-1, '\n');

	aclEntry = aclStr.toString();
	notify();
	return(true);
    }

    private Panel getEntryPanel() {
	Panel p1 = new Panel();
	p1.setLayout(new FlowLayout(FlowLayout.LEFT,20,20));

	plusMinus = new Choice();
	plusMinus.addItem("+");
	plusMinus.addItem("-");
	plusMinus.select("+");
	p1.add(plusMinus);

	userGroup = new Choice();
	userGroup.addItem("User");
	userGroup.addItem("Group");
	userGroup.select("User");
	p1.add(userGroup);

	name = new TextField(10);
	p1.add(name);

	Container p2 = new Panel();
	p2.setLayout(new GridLayout(3, 1));
	get = new Checkbox("GET");
	p2.add(get);
	post = new Checkbox("POST");
	p2.add(post);
	put = new Checkbox("PUT");
	p2.add(put);
	p1.add(p2);

	return p1;
    }

    private Panel getButtonsPanel() {
	Panel p4 = new Panel();
	p4.setLayout(new FlowLayout(FlowLayout.LEFT, 100, 10));
	addEntryButton = new Button("Add Entry");
	cancel = new Button("Cancel");
	p4.add(addEntryButton);
	p4.add(cancel);

	return p4;
    }
}
