/*
 * Widget action that selects on mouse click or space key, with an optional aiming phase. A left or
 * middle click asks the provider whether selection, and then aiming, is allowed; holding Ctrl
 * inverts the selection. Without aiming, it selects at once. With aiming, it locks the action and
 * marks the widget aimed. The next mouse release selects only if the pointer is still over the
 * widget, then clears the mark and the lock. A right click selects without inversion when
 * trapRightClick is set. A space key selects when not aiming.
 */
package org.garbero.jh.elysium.main;

import java.awt.Point;
import java.awt.event.MouseEvent;

import org.netbeans.api.visual.action.SelectProvider;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.widget.Widget;
import org.garbero.jh.util.Logger;

public final class SelectAction extends WidgetAction.LockedAdapter {
    /* Use the module utils logger for each class */
    private static final Logger log = Logger.getLogger(SelectAction.class);    
    /**
     * True from an accepted aiming click until the next release; isLocked reports it.
     */
    private boolean aiming = false;
    /**
     * Widget currently carrying the aimed state, or null.
     */
    private Widget aimedWidget = null;
    
    /**
     * Set by each left or middle click and reused on release, so the release applies the click's
     * Ctrl choice.
     */
    private boolean invertSelection;
    private SelectProvider provider;
    /**
     * Stays false when the one-argument constructor is used.
     */
    private boolean trapRightClick = false;

    public SelectAction(SelectProvider provider, boolean trapRightClick) {
        this.provider = provider;
        this.trapRightClick = trapRightClick;
    }

    public SelectAction(SelectProvider provider) {
        this.provider = provider;
    }

    protected boolean isLocked() {
        return aiming;
    }

    @Override
    public State mouseClicked(Widget widget, WidgetMouseEvent event) {
        log.info("Mouse clicked: w=%s; button = %s", widget, event.getButton());
        // While aiming, further clicks keep the lock without selecting again.
        if (isLocked()) {
            return State.createLocked(widget, this);
        }
        Point localLocation = event.getPoint();
        if (event.getButton() == MouseEvent.BUTTON1 || event.getButton() == MouseEvent.BUTTON2) {
            invertSelection = (event.getModifiersEx() & MouseEvent.CTRL_DOWN_MASK) != 0;
            if (provider.isSelectionAllowed(widget, localLocation, invertSelection)) {
                // If aiming is allowed, the select is deferred to mouseReleased.
                aiming = provider.isAimingAllowed(widget, localLocation, invertSelection);
                if (aiming) {
                    updateState(widget, localLocation);
                    return State.createLocked(widget, this);
                } else {
                    provider.select(widget, localLocation, invertSelection);
                    // CHAIN_ONLY marks the event handled but still lets later actions in the chain
                    // see it.
                    return State.CHAIN_ONLY;
                }
            }
        } else if (trapRightClick && event.getButton() == MouseEvent.BUTTON3) {
            provider.select(widget, localLocation, false);
            return State.CHAIN_ONLY;
        }
        return State.REJECTED;
    }

    @Override
    public State mouseReleased(Widget widget, WidgetMouseEvent event) {
        if (aiming) {
            Point point = event.getPoint();
            updateState(widget, point);
            // aimedWidget is non-null only if the release point still hits the widget, so
            // releasing elsewhere cancels the select.
            if (aimedWidget != null) {
                provider.select(widget, point, invertSelection);
            }
            // Clears the aimed state before the lock is dropped.
            updateState(null, null);
            aiming = false;
            return State.CONSUMED;
        }
        return super.mouseReleased(widget, event);
    }

    private void updateState(Widget widget, Point localLocation) {
        // A point outside the widget's shape counts as no widget. For example, a release after
        // dragging off the widget sets aimedWidget to null.
        if (widget != null && !widget.isHitAt(localLocation)) {
            widget = null;
        }
        // An unchanged target needs no state update.
        if (widget == aimedWidget) {
            return;
        }
        if (aimedWidget != null) {
            // The old widget is unmarked before the new one is marked, so at most one widget is
            // aimed at a time.
            aimedWidget.setState(aimedWidget.getState().deriveWidgetAimed(false));
        }
        aimedWidget = widget;
        if (aimedWidget != null) {
            aimedWidget.setState(aimedWidget.getState().deriveWidgetAimed(true));
        }
    }

    @Override
    public State keyTyped(Widget widget, WidgetKeyEvent event) {
        if (!aiming  &&  event.getKeyChar() == ' ') {
            // The location passed is null, so the provider must accept a null point for keyboard
            // selection.
            provider.select(widget, null, (event.getModifiersEx() & MouseEvent.CTRL_DOWN_MASK) != 0);
            return State.CONSUMED;
        }
        return State.REJECTED;
    }

    
}
