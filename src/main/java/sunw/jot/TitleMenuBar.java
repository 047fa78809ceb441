/*
 * Builds a header panel with BorderLayout: a left area holding an optional icon (West), a centred
 * title (Center) and a caller-supplied control (East), and a right area holding a create menu
 * (West), a small spacer and a selection menu (East), with a 5-pixel spacer below. The
 * constructors store the icon and call construct, which fills both areas through the same setters
 * used later. The icon is only shown once updateIcon runs, first from addNotify. Replacing a
 * control or menu hides the old component and lays the area out again.
 */
package sunw.jot;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;

/**
 * A bar showing an icon, a title and a control on the left and the create
 * and selection menus on the right.
 */
public class TitleMenuBar extends Panel {

    /**
     * Get the version string of this class.
     */
    public String getClassVersion() {
        return _sccsID;
    }

    /**
     * Returned unchanged by getClassVersion.
     */
    static private String _sccsID =
    "@(#)TitleMenuBar.java	1.4    96/06/15 SMI";

    private Panel leftArea;
    private Panel rightArea;
    private Image icon;
    private String iconName;
    private ImageCanvas imageCanvas;
    private Label title;
    private Component control;
    private Component createMenu;
    private Component selectedMenu;

    /**
     * Delegates to the three-argument image constructor, so the bar gets the two default menus, no
     * icon and no control.
     */
    public TitleMenuBar() {
        this((Image)null, (String)null, (Component)null);
    }

    public TitleMenuBar(Image icon, String title, Component control,
            Component create, Component selected) {
        this.icon = icon;
        construct(control, title, create, selected);
    }

    public TitleMenuBar(String iconName, String title, Component control,
            Component create, Component selected) {
        this.iconName = iconName;
        construct(control, title, create, selected);
    }

    public TitleMenuBar(Image icon, String title, Component control) {
        this.icon = icon;
        construct(control, title, defaultCreateMenu(), defaultSelectedMenu());
    }

    public TitleMenuBar(String iconName, String title, Component control) {
        this.iconName = iconName;
        construct(control, title, defaultCreateMenu(), defaultSelectedMenu());
    }

    /**
     * Both areas must exist before the setters run, because each setter adds into leftArea or
     * rightArea.
     */
    private void construct(Component control, String title, 
            Component create, Component selected) {
        setLayout(new BorderLayout());

        leftArea = new Panel();
        leftArea.setLayout(new BorderLayout());
        setTitle(title);
        setControl(control);
        add("West", leftArea);

        rightArea = new Panel();
        rightArea.setLayout(new BorderLayout());
        // The 3x3 canvas fills the Center slot, keeping the two menus apart.
        Component gap = new Canvas();
        gap.resize(3, 3);
        rightArea.add("Center", gap);
        setCreateMenu(create);
        setSelectedMenu(selected);
        add("East", rightArea);

        gap = new Canvas();
        gap.resize(5, 5);
        add("South", gap);
    }

    /**
     * The label is created once, with the label font and centred. Later calls only change its text
     * and put it back in the Center slot.
     */
    public void setTitle(String title) {
        if (this.title == null) {
            this.title = Util.Label();
            this.title.setAlignment(Label.CENTER);
        }
        this.title.setText(title);
        leftArea.add("Center", this.title);
    }

    public String getTitle() {
        // title is set during construction, so this does not meet a null label.
        return title.getText();
    }

    /**
     * The old control is hidden, not removed, so it stays in leftArea. A null argument hides the
     * old one and leaves the East slot without a visible control.
     */
    public void setControl(Component control) {
        if (this.control != null) {
            this.control.hide();
        }
        this.control = control;
        if (control != null) {
            leftArea.add("East", control);
            leftArea.invalidate();
            leftArea.validate();
        }
    }

    public Component getControl() {
        return control;
    }

    /**
     * Works like setControl, but for the West slot of the right area.
     */
    public void setCreateMenu(Component create) {
        if (createMenu != null) {
            createMenu.hide();
        }
        createMenu = create;
        if (create != null) {
            rightArea.add("West", create);
            rightArea.invalidate();
            rightArea.validate();
        }
    }

    public Component getCreateMenu() {
        return createMenu;
    }

    /**
     * Works like setControl, but for the East slot of the right area.
     */
    public void setSelectedMenu(Component selected) {
        if (selectedMenu != null) {
            selectedMenu.hide();
        }
        selectedMenu = selected;
        if (selected != null) {
            rightArea.add("East", selected);
            rightArea.invalidate();
            rightArea.validate();
        }
    }

    public Component getSelectedMenu() {
        return selectedMenu;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
        updateIcon();
    }

    /**
     * A pending name takes priority over an image: updateIcon reloads from iconName and overwrites
     * icon.
     */
    public void setIcon(String image) {
        this.iconName = image;
        updateIcon();
    }

    public Image getIcon() {
        return icon;
    }

    /**
     * If a name is pending, any stored image is dropped and the name is loaded through
     * Context.getImage. A failed load is ignored and leaves no icon. Clearing iconName after
     * display makes a later setIcon(Image) show that image instead of reloading the name. For
     * example, after the String constructor and before addNotify, setIcon(Image) is overridden by
     * the name.
     */
    private void updateIcon() {
        if (iconName != null) {
            icon = null;
            try {
                icon = Context.getImage(iconName, this);
            } catch (Exception exception) {
            }
        }

        if (icon != null) {
            leftArea.add("West", new ImageCanvas(icon));
            iconName = null;
        }
    }

    /**
     * The constructors only store the icon, so it is placed when the bar joins a parent.
     */
    public void addNotify() {
        updateIcon();
        super.addNotify();
    }

    /**
     * Item 0 "Create" serves as the heading. The font comes from the generic property lookup, cast
     * to Font.
     */
    public Component defaultCreateMenu() {
        Choice menu = new Choice();
        menu.setFont((Font)Context.getProperty("labelFont"));
        menu.addItem("Create");
        menu.addItem("Alarm...");
        menu.addItem("Bundle...");
        menu.addItem("File System...");
        menu.addItem("Host...");
        menu.addItem("Hub...");
        menu.addItem("Mail Alias...");
        menu.addItem("Page...");
        menu.addItem("Policy...");
        menu.addItem("Printer...");
        menu.addItem("Router...");
        menu.addItem("Switch...");
        menu.addItem("User...");
        return menu;
    }

    /**
     * As with the create menu, item 0 "Selected" is the heading.
     */
    public Component defaultSelectedMenu() {
        Choice menu = new Choice();
        menu.setFont((Font)Context.getProperty("labelFont"));
        menu.addItem("Selected");
        menu.addItem("Properties...");
        menu.addItem("Status...");
        menu.addItem("Memberships...");
        menu.addItem("Undo");
        menu.addItem("Cut");
        menu.addItem("Copy");
        menu.addItem("Paste");
        menu.addItem("Duplicate");
        menu.addItem("Delete");
        return menu;
    }

}
