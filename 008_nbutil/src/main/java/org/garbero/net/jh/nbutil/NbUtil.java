package org.garbero.net.jh.nbutil;

import javax.swing.JTable;

/**
 * Swing helpers for NetBeans windows.
 */
public final class NbUtil {

    private NbUtil() {
    }

    /** Sets the table's row height to the height of its font's lines times aFactor. */
    public static void adjustToFont(JTable aTable, float aFactor) {
        int lineHeight = aTable.getFontMetrics(aTable.getFont()).getHeight();
        aTable.setRowHeight(Math.round(lineHeight * aFactor));
    }
}
