/*
 * A grid used as the chart panel's table view. It enables itself with a key object when built, and
 * before each layout, and on any grid event with id 5011, it runs the shared admin grid layout
 * ahead of its own.
 */
package sunw.server.db;

import java.awt.Event;

import mlsoft.mct.MlGrid;
import mlsoft.mct.MlGridEvent;

import sunw.server.admin.AdminGrid;

import unnamed.Ml30Key;

class ChartTable extends MlGrid
{
    ChartTable()
    {
        enable(new Ml30Key());
    }

    public void layout()
    {
        AdminGrid.doLayout(this);
        super.layout();
    }

    public boolean handleEvent(Event event)
    {
        if(event instanceof MlGridEvent)
        {
            MlGridEvent mlgridevent = (MlGridEvent)event;
            if(mlgridevent.id == 5011)
            {
                layout();
                return true;
            }
        }
        return super.handleEvent(event);
    }
}
