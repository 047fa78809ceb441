// Stand-in for mlsoft.mct.MlTreeRowDefinition of the Microline toolkit: one row for
// MlTree.addRows().
package mlsoft.mct;

import java.awt.Image;

public class MlTreeRowDefinition {
    public int level;
    public boolean expands;
    public boolean isExpanded;
    public String string;
    public Image image;
}
