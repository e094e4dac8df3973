package org.garbero.net.jh.nbutil.visual;

import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.action.PopupMenuProvider;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.widget.Widget;

/**
 * Popup menu of a widget made of Swing actions. A chosen action gets a WidgetActionEvent naming the
 * widget the menu was opened on.
 */
public class WidgetMenuProvider implements PopupMenuProvider {

    private final Action[] actions;

    public WidgetMenuProvider(Action[] aActions) {
        actions = aActions;
    }

    /** A widget action opening a popup menu of the given actions. */
    public static WidgetAction createAction(Action[] aActions) {
        return ActionFactory.createPopupMenuAction(new WidgetMenuProvider(aActions));
    }

    @Override
    public JPopupMenu getPopupMenu(final Widget aWidget, Point aLocalLocation) {
        JPopupMenu menu = new JPopupMenu();
        for (final Action action : actions) {
            JMenuItem item = new JMenuItem((String) action.getValue(Action.NAME));
            item.addActionListener(e -> action.actionPerformed(new WidgetActionEvent(aWidget, e)));
            menu.add(item);
        }
        return menu;
    }

    /** An action event carrying the widget a popup menu was opened on. */
    public static class WidgetActionEvent extends ActionEvent {

        private final Widget widget;

        public WidgetActionEvent(Widget aWidget, ActionEvent aEvent) {
            super(aEvent.getSource(), aEvent.getID(), aEvent.getActionCommand(), aEvent.getModifiers());
            widget = aWidget;
        }

        public Widget getWidget() {
            return widget;
        }
    }
}
