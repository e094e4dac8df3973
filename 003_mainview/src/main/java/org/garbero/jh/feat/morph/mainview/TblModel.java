/*
 * A read-only table model that turns each LTs of a list into one row: the text before it from a
 * `WordContext`, its form, and the text after it. Row count and cell values are read from the list
 * on each call.
 */
package org.garbero.jh.feat.morph.mainview;

import com.google.common.base.Joiner;

import java.beans.ConstructorProperties;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.garbero.jh.law.data.m.LTs;

public class TblModel extends AbstractTableModel {

    /**
     * Held by reference and not copied, so the row count follows the list's size at the time of
     * each call.
     */
    private final List<LTs> items;
    private final WordContext context;

    @Override
    public int getRowCount() {
        return items.size();
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public String getColumnName(int colIdx) {
        switch (colIdx) {
            case 0:
                return "Left context";
            case 1:
                return "Word";
            case 2:
                return "Right context";
            default:
                return null;
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        LTs lts = items.get(rowIndex);
        switch (columnIndex) {
            case 0:
                // A null context gives empty strings, so the model still shows forms without
                // context.
                return context == null ? "" : context.getBefore(lts);
            case 1:
                return lts.getForm();
            case 2:
                return context == null ? "" : context.getAfter(lts);
            default:
                // Only reachable for an index other than 0 to 2; returns `col()` joined with ", ".
                return Joiner.on(", ").join(lts.col());
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * Names the parameters for bean tooling that builds the model from properties.
     */
    @ConstructorProperties({"items", "context"})
    public TblModel(List<LTs> items, WordContext context) {
        this.items = items;
        this.context = context;
    }

}
