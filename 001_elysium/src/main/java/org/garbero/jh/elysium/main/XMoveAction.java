/*
 * Drives a drag-to-move gesture for one widget at a time. A qualifying press records where the
 * widget and the pointer started. Each drag and the release compute a new location from that
 * start, and the MoveProvider hears when the move starts, where the widget goes and when it ends.
 * The MoveStrategy may adjust each suggested location. The press must come first; later drags and
 * the release act only on the widget that was pressed.
 */
package org.garbero.jh.elysium.main;

import java.awt.Point;
import java.awt.event.MouseEvent;

import org.netbeans.api.visual.action.MoveProvider;
import org.netbeans.api.visual.action.MoveStrategy;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.widget.Widget;

/**
 * Moves a widget by dragging it with the first mouse button while the given modifiers are held
 * (e.g. BUTTON1_MASK | ALT_MASK); other presses go on to the next actions, such as the connect
 * action.
 */
public final class XMoveAction extends WidgetAction.LockedAdapter {

    private final MoveStrategy strategy;
    private final MoveProvider provider;
    private final long modifiers;
    /**
     * Non-null exactly while a drag runs; isLocked reports it, and clearing it on release ends the
     * lock.
     */
    private Widget movingWidget = null;
    private Point originalLocation;
    private Point dragSceneLocation;

    private XMoveAction(MoveStrategy aStrategy, MoveProvider aProvider, long aModifiers) {
        strategy = aStrategy;
        provider = aProvider;
        modifiers = aModifiers;
    }

    /** A move action started by a press with the modifiers given as InputEvent masks. */
    public static WidgetAction createMoveAction(MoveStrategy aStrategy, MoveProvider aProvider, long aModifiers) {
        return new XMoveAction(aStrategy, aProvider, aModifiers);
    }

    @Override
    protected boolean isLocked() {
        return movingWidget != null;
    }

    @Override
    public State mousePressed(Widget aWidget, WidgetMouseEvent aEvent) {
        if (isLocked()) {
            return State.createLocked(aWidget, this);
        }
        // Only the required bits are tested, so extra modifiers still pass; another button or a
        // double click is refused.
        if (aEvent.getButton() != MouseEvent.BUTTON1 || aEvent.getClickCount() != 1
                || (aEvent.getModifiers() & modifiers) != modifiers) {
            return State.REJECTED;
        }
        movingWidget = aWidget;
        originalLocation = provider.getOriginalLocation(aWidget);
        // Kept in scene coordinates because local coordinates shift as the widget itself moves
        // during the drag.
        dragSceneLocation = aWidget.convertLocalToScene(aEvent.getPoint());
        provider.movementStarted(aWidget);
        return State.createLocked(aWidget, this);
    }

    @Override
    public State mouseDragged(Widget aWidget, WidgetMouseEvent aEvent) {
        if (movingWidget != aWidget) {
            return State.REJECTED;
        }
        move(aWidget, aEvent.getPoint());
        return State.createLocked(aWidget, this);
    }

    @Override
    public State mouseReleased(Widget aWidget, WidgetMouseEvent aEvent) {
        if (movingWidget != aWidget) {
            return State.REJECTED;
        }
        move(aWidget, aEvent.getPoint());
        movingWidget = null;
        provider.movementFinished(aWidget);
        return State.CONSUMED;
    }

    private void move(Widget aWidget, Point aLocalLocation) {
        Point sceneLocation = aWidget.convertLocalToScene(aLocalLocation);
        // Each step offsets the starting location by the whole pointer travel, so errors never
        // pile up. Started at (100, 50) with the pointer at scene (120, 60), a drag to (130, 75)
        // suggests (110, 65).
        Point suggested = new Point(originalLocation.x + sceneLocation.x - dragSceneLocation.x,
                originalLocation.y + sceneLocation.y - dragSceneLocation.y);
        provider.setNewLocation(aWidget, strategy.locationSuggested(aWidget, originalLocation, suggested));
    }
}
