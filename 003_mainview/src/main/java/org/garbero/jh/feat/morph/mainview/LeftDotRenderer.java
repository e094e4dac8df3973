package org.garbero.jh.feat.morph.mainview;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A cell renderer that cuts a text too long for its column at the start, shown as "...", so the
 * end of the text stays visible.
 */
public class LeftDotRenderer extends DefaultTableCellRenderer {

    private static final String cDots = "...";

    @Override
    public Component getTableCellRendererComponent(JTable aTable, Object aValue, boolean aSelected, boolean aFocus,
            int aRow, int aColumn) {
        super.getTableCellRendererComponent(aTable, aValue, aSelected, aFocus, aRow, aColumn);
        String text = getText();
        FontMetrics fm = getFontMetrics(getFont());
        Insets insets = getInsets();
        int width = aTable.getColumnModel().getColumn(aColumn).getWidth() - insets.left - insets.right;
        if (fm.stringWidth(text) > width) {
            int start = 1;
            while (start < text.length() && fm.stringWidth(cDots + text.substring(start)) > width) {
                start++;
            }
            setText(cDots + text.substring(start));
        }
        return this;
    }
}
