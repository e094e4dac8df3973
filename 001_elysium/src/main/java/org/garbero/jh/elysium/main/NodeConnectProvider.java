/*
 * Decides which widgets in a TreeView can be joined by an edge, and creates that edge. A drag may
 * start only from a widget the scene maps to a Node. It may end only on a different NodeWidget
 * whose scene object is also a Node. Dropping on the starting widget stops the search for other
 * targets. When a connection is accepted, createConnection looks up both nodes and asks the scene
 * to add an edge from source to target.
 */
package org.garbero.jh.elysium.main;

import java.awt.Point;

import org.netbeans.api.visual.action.ConnectProvider;
import org.netbeans.api.visual.action.ConnectorState;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;
import org.garbero.jh.elysium.data.Node;
import org.garbero.jh.util.Logger;

public class NodeConnectProvider implements ConnectProvider {

    /* Use the module utils logger for each class */
    private static final Logger log = Logger.getLogger(NodeConnectProvider.class);
    /**
     * The scene supplies both the widget-to-node mapping and the edge creation.
     */
    private final TreeView scene;

    public NodeConnectProvider(TreeView aScene) {
        this.scene = aScene;
    }

    public boolean isSourceWidget(Widget sourceWidget) {
        // Only the model object decides, so any widget the scene maps to a Node can start a
        // connection.
        Object object = scene.findObject(sourceWidget);
        log.fine("isSourceWidget: %s", object);
        if (!(object instanceof Node)) {
            return false;
        }
        return true;
    }

    public ConnectorState isTargetWidget(Widget sourceWidget, Widget targetWidget) {
        if (!(targetWidget instanceof NodeWidget)) {
            return ConnectorState.REJECT;
        }
        scene.findObject(sourceWidget);
        Object target = scene.findObject(targetWidget);

        if (target instanceof Node) {
            // REJECT_AND_STOP stops the connect action from trying other widgets, which prevents
            // self-loops.
            if (sourceWidget == targetWidget) {
                return ConnectorState.REJECT_AND_STOP;
            }
            return ConnectorState.ACCEPT;
        }
        return ConnectorState.REJECT;
    }

    /**
     * Returning false leaves target lookup to the library's own hit test, so resolveTargetWidget
     * is not consulted.
     */
    public boolean hasCustomTargetWidgetResolver(Scene scene) {
        return false;
    }

    public Widget resolveTargetWidget(Scene scene, Point sceneLocation) {
        return null;
    }

    public void createConnection(Widget sourceWidget, Widget targetWidget) {
        // The casts rely on isSourceWidget and isTargetWidget having already accepted both widgets
        // as Nodes.
        Node src = (Node) scene.findObject(sourceWidget);
        Node target = (Node) scene.findObject(targetWidget);
        log.fine("NodeConnectProvider.createConnection: src=%s, target=%s\n", src, target);
        scene.edgeAdd(src, target);
    }

    protected void createEdge(Widget targetWidget) {
    }
}
