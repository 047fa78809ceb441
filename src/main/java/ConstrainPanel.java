import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

/**
 * Base of the option panels: places a component in a container that uses a GridBagLayout.
 */
class ConstrainPanel extends Panel {
  /**
   * Unlike ButtonPanel.constrain, this always sets insets, even all zero, and fixes internal
   * padding at 0. c must use a GridBagLayout, or the cast throws ClassCastException.
   */
  public void constrain(Container c, Component comp, int gridx, int gridy, int gridwidth, int gridheight,
                        int fill, int anchor, double weightx, double weighty,
                        int top, int left, int bottom, int right) {
    ((GridBagLayout)c.getLayout()).setConstraints(comp, new GridBagConstraints(gridx, gridy,
        gridwidth, gridheight, weightx, weighty, anchor, fill, new Insets(top, left, bottom, right), 0, 0));
    c.add(comp);
  }
}
