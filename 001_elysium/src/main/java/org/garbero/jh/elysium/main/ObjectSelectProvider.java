package org.garbero.jh.elysium.main;

import java.awt.Point;
import java.util.Collections;

import org.netbeans.api.visual.action.SelectProvider;
import org.netbeans.api.visual.model.ObjectScene;
import org.netbeans.api.visual.widget.Widget;

/**
 * Selects the object of a widget in its ObjectScene; inverting adds the object to the selection or
 * takes it out. Selection is immediate, never aimed.
 */
public class ObjectSelectProvider implements SelectProvider {

    private final ObjectScene scene;

    public ObjectSelectProvider(ObjectScene aScene) {
        scene = aScene;
    }

    @Override
    public boolean isAimingAllowed(Widget aWidget, Point aLocalLocation, boolean aInvertSelection) {
        return false;
    }

    @Override
    public boolean isSelectionAllowed(Widget aWidget, Point aLocalLocation, boolean aInvertSelection) {
        return scene.findObject(aWidget) != null;
    }

    @Override
    public void select(Widget aWidget, Point aLocalLocation, boolean aInvertSelection) {
        Object object = scene.findObject(aWidget);
        scene.setFocusedObject(object);
        scene.userSelectionSuggested(object == null ? Collections.emptySet() : Collections.singleton(object),
                aInvertSelection);
    }
}
