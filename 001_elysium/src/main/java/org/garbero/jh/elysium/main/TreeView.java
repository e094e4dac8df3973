/*
 * Shows the tree of an ElysiumLayer as a NetBeans Visual Library scene. Each Node becomes a node
 * widget on mainLayer, registered as a scene object under that Node. Each parent link becomes a
 * connection widget on connectionLayer, registered under a Pair of child and parent. Moving,
 * connecting and most popup actions do not change widgets; they call the layer model, which sends
 * LayerChangeEvents back to handleChange. handleChange patches the affected widgets and then calls
 * positionNodes, which lays nodes out left to right in tree order with one row per level. draw
 * builds the scene from scratch, and redraw clears it first.
 */
package org.garbero.jh.elysium.main;

import java.awt.BasicStroke;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.action.MoveProvider;
import org.netbeans.api.visual.action.MoveStrategy;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.anchor.AnchorFactory;
import org.netbeans.api.visual.anchor.AnchorShape;
import org.netbeans.api.visual.model.ObjectScene;
import org.netbeans.api.visual.widget.ConnectionWidget;
import org.netbeans.api.visual.widget.EventProcessingType;
import org.netbeans.api.visual.widget.LayerWidget;
import org.netbeans.api.visual.widget.Widget;
import org.openide.util.NbBundle;
import org.garbero.jh.elysium.data.ElysiumLayer;
import org.garbero.jh.elysium.data.LayerChangeEvent;
import org.garbero.jh.elysium.data.Node;
import org.garbero.jh.elysium.data.Position;
import org.garbero.jh.elysium.data.Tree;
import org.garbero.jh.elysium.main.transform.Convert;
import org.garbero.jh.pml.event.BasicLayerEvent;
import org.garbero.jh.pml.event.LayerEvent;
import org.garbero.jh.pml.event.LayerListener;
import org.garbero.jh.util.Logger;
import org.garbero.jh.util.Pair;
import org.garbero.jh.util.col.Cols;
import org.garbero.jh.util.col.XCols;
import org.garbero.jh.util.err.Err;
import org.garbero.net.jh.nbutil.visual.WidgetMenuProvider;

public class TreeView extends ObjectScene implements LayerListener {

	private static final Logger log = Logger.getLogger(TreeView.class);
	private static final ResourceBundle bundle = NbBundle.getBundle(TreeView.class);

	/**
	 * cYStart is the top margin added to the y of every row in positionNodes.
	 */
	private static final int cXStart = 50, cYStart = 50;

	/** Horizontal distance between two nodes. */
	private int xSpace = 150;
	public int getxSpace() {return xSpace;}
	/**
	 * Before the scene has a view this only stores the value, which the next positionNodes uses;
	 * afterwards it re-lays out the nodes at once.
	 */
	public void setXSpace(int xSpace) {
		this.xSpace = xSpace;
		if (getView() != null) { // TODO: refactor
			positionNodes();
			validate();
		}
	}

	/** Vertical distance between two nodes. */
	private int ySpace = 100;
	public int getySpace() {return ySpace;}
	public void setYSpace(int ySpace) {
		this.ySpace = ySpace;
		if (getView() != null) { // TODO: refactor
			positionNodes();
			validate();
		}
	}

	private final ElysiumLayer layer;
	private final Tree tree; // The displayed tree

	/**
	 * Field initializers, including the four layers, the popup actions and nodeMoveProvider, have
	 * already run before this body, so they can be used here.
	 */
	TreeView(Tree aTree) {
		log.getLg().setLevel(Level.WARNING);
		tree = aTree;
		layer = aTree.getLayer();

		// Children added later paint on top, so edges draw over nodes and the connect decorator on
		// interractionLayer draws over everything.
		addChild(backgroundLayer);
		addChild(mainLayer);
		addChild(connectionLayer);
		addChild(interractionLayer);
		getActions().addAction(ActionFactory.createCenteredZoomAction(1.1));
		getActions().addAction(ActionFactory.createRectangularSelectAction(this, backgroundLayer));
		getActions().addAction(ActionFactory.createPanAction());

		// Keeping the original y makes a drag move a node only sideways, because its row is fixed
		// by its level.
		MoveStrategy strategy = new MoveStrategy() {
			public Point locationSuggested(Widget widget, Point originalLocation, Point suggestedLocation) {
				return new Point(suggestedLocation.x, originalLocation.y);
			}
		};
		moveFormAction = XMoveAction.createMoveAction(strategy, nodeMoveProvider, MouseEvent.BUTTON1_MASK | MouseEvent.ALT_MASK);
		// XXX: Move this to another abstraction layer
		connectAction = ActionFactory.createExtendedConnectAction(
			ActionFactory.createDefaultConnectDecorator(),
			interractionLayer, new NodeConnectProvider(this), MouseEvent.BUTTON1_MASK);
		selectAction = new SelectAction(new ObjectSelectProvider(this), true);
		setKeyEventProcessingType(EventProcessingType.FOCUSED_WIDGET_AND_ITS_CHILDREN);
	}

	public ElysiumLayer getModel() {return layer;}

	public void handleBasicUpdate(BasicLayerEvent aE) {}

	// *************** handleChange

	public void handleChange(LayerEvent aE) {

		// Every event delivered here is assumed to be a LayerChangeEvent; any other kind fails the
		// cast.
		LayerChangeEvent e = (LayerChangeEvent)aE;

		log.info("TreeView.handleChange: %s", e);

		boolean iAmSrc = e.getSrcView() == this;
		// Source info is passed on only when this view started the change; for changes from other
		// views it is null.
		Object srcInfo = iAmSrc ? e.getSrcViewInfo() : null;

		// An id that matches none of the branches changes no widgets but still reaches validate.
		if      (e.id.equals("nodeAdd"))   handle_nodeAdd(e.node, iAmSrc, srcInfo);
		else if (e.id.equals("nodeDel"))   handle_nodeDel(e.node, iAmSrc, srcInfo);
		else if (e.id.equals("nodeMove"))  handle_nodeMove(e.node, iAmSrc, srcInfo);
		else if (e.id.equals("tokenChange"))  handle_tokenChange(e.node, iAmSrc, srcInfo);
		else if (e.id.equals("fncChange")) handle_fncChange(e.node, iAmSrc, srcInfo);
		else if (e.id.equals("tagChange")) handle_tagChange(e.node, iAmSrc, srcInfo);
		else if (e.id.equals("nodeMerge")) handle_nodeMerge(e.node, iAmSrc, srcInfo);
		else if (e.id.equals("edgeAdd"))   handle_edgeAdd(e.node, e.node2, iAmSrc, srcInfo);
		else if (e.id.equals("edgeDel"))   handle_edgeDel(e.node, e.node2, iAmSrc, srcInfo);
		else if (e.id.equals("edgeToggleLevel"))   handle_edgeToggleLevel(e.node, iAmSrc, srcInfo);

		validate();
	}

	private void handle_nodeAdd(Node aNode, boolean iAmSrc, Object aSrcInfo) {
		drawNode(aNode);
		positionNodes();
	}

	private void handle_nodeDel(Node aNode, boolean iAmSrc, Object aSrcInfo) {
		// The widget is fetched before removeObject, because after removal the node no longer maps
		// to it.
		NodeWidget nodeW = getNodeWidget(aNode);
		removeObject(aNode);
		nodeW.removeFromParent();
		positionNodes();
	}

	private void handle_nodeMove(Node aNode, boolean iAmSrc, Object aSrcInfo) {
		positionNodes();
	}

	private void handle_tokenChange(Node aNode, boolean iAmSrc, Object aSrcInfo) {
		NodeWidget nodeW = getNodeWidget(aNode);
		nodeW.update();
		positionNodes();
	}

	private void handle_fncChange(Node aNode, boolean iAmSrc, Object aSrcInfo) {
		log.fine("handle_fncChange: node=%s, iAmSrc=%s", aNode, iAmSrc);
		positionNodes();
		// When this view is the source, the change came from the node's own functor editor, which
		// already shows the new value, so only other views refresh the widget.
		if (!iAmSrc) getNodeWidget(aNode).update();
	}

	private void handle_tagChange(Node aNode, boolean iAmSrc, Object aSrcInfo) {
		NodeWidget nodeW = getNodeWidget(aNode);
		if (nodeW == null) {
			Err.iErr("TreeView.handle_tagChange: Node without a widget: %s (%s)", aNode.getId().getIdStr(), aNode.getText());
		}
		nodeW.update();
	}

	private void handle_nodeMerge(Node aNode, boolean iAmSrc, Object aSrcInfo) {
		NodeWidget nodeW = getNodeWidget(aNode);
		nodeW.update();
		positionNodes();
	}

	/**
	 * Positions are recomputed before drawEdge, so the new edge is anchored to widgets already at
	 * their new places.
	 */
	private void handle_edgeAdd(Node aChild, Node aParent, boolean iAmSrc, Object aSrcInfo) {
		positionNodes();
		drawEdge(aChild, aParent);
	}

	private void handle_edgeDel(Node aChild, Node aParent, boolean iAmSrc, Object aSrcInfo) {
		positionNodes();
		// The lookup key is a new Pair built from the same child and parent that drawEdge
		// registered.
		Pair<Node, Node> edge = new Pair<Node, Node>(aChild, aParent);
		Widget w = findWidget(edge);
		log.info("handle_edgeDel: removing edge object: %s - %s (#: %s)",
			aChild.getId().getIdStr(), aParent.getId().getIdStr(), edge.hashCode());
		removeObject(edge);
		w.removeFromParent();
	}

	/**
	 * Removing and re-adding the edge makes createEdge pick its style again from the child's and
	 * parent's current levels; only nodes that have a parent are handled.
	 */
	private void handle_edgeToggleLevel(Node aChild, boolean iAmSrc, Object aSrcInfo) {
		positionNodes();
		if (aChild.getParentNode() != null) {
			handle_edgeDel(aChild, aChild.getParentNode(), iAmSrc, null);
			handle_edgeAdd(aChild, aChild.getParentNode(), iAmSrc, null);
		}
		// TODO: handle root
	}

	// *************** Auxiliary

	NodeWidget getNodeWidget(Node aNode) {return (NodeWidget)findWidget(aNode);}

	public void redraw() {
		validate();
		// The objects are copied first so that removing them does not change the collection being
		// iterated; edges are cleared before nodes.
		for (Object obj : XCols.newArrayList(getObjects())) removeObject(obj);
		connectionLayer.removeChildren();
		validate();
		mainLayer.removeChildren();
		validate();
		draw();
	}

	/** Places the node widgets left to right in tree order, one row per level. */
	public void positionNodes() {
		// Validating first gives the widgets current bounds to measure.
		validate();
		if (tree.isEmpty()) return;
		Rectangle bounds = findWidget(tree.get(0)).getBounds();
		int height = (bounds == null ? 20 : bounds.height) + ySpace;
		int x = 0;
		log.info(" --- adjustNodeLocation --- [");
		for (int i = 0; i < tree.size(); i++) {
			Node node = tree.get(i);
			Widget w = findWidget(node);
			if (log.isLoggable(Level.FINE)) {
				log.fine("Preferred size: %s -- %s -- %s\n", w.getPreferredSize(), w.getBounds(), node);
			}
			int y = cYStart + node.getLevel() * height;
			w.setPreferredLocation(new Point(x, y));
			x += (w.getBounds() == null ? 20 : w.getBounds().width) + xSpace;
		}
		log.info("] --- adjustNodeLocation ---");
	}

	/** Draws all nodes of the tree and the edges between them. */
	public void draw() {
		List<Node> nodes = tree.getChildren();
		for (int i = 0; i < tree.size(); i++) {
			drawNode(tree.get(i));
		}
		// All node widgets must exist and be placed before edges are drawn, since drawEdge looks
		// up both ends by their nodes.
		positionNodes();
		for (Node node : nodes) {
			if (node.getParentNode() != null) {
				drawEdge(node, node.getParentNode());
			}
		}
	}

	protected Widget drawNode(Node node) {
		Widget nodeWidget = createNode(node);
		mainLayer.addChild(nodeWidget);
		Err.iAssert(node != null, "Node null (%d:%d)");
		// Adding a node that is already registered fails this assertion, so a node is drawn only
		// once per scene.
		Err.iAssert(!getObjects().contains(node), "Node (%s) already in objects", node);

		log.info("TreView.drawNode - node %s (%s)", node.getId().getIdStr(), node.getText());
		addObject(node, nodeWidget);
		return nodeWidget;
	}

	private void drawEdge(Node aChild, Node aParent) {
		Widget childW  = findWidget(aChild);
		Widget parentW = findWidget(aParent);
		// An edge between nodes on the same level gets the horizontal style.
		Widget w = createEdge(childW, parentW, aChild.getLevel() == aParent.getLevel());
		w.getActions().addAction(edgePopupAction);
		Pair<Node, Node> o = new Pair<Node, Node>(aChild, aParent);
		log.fine("TreeView.drawEdge: Pair: %s - %s", aChild, aParent);
		// If registering the pair fails an assertion, the current objects are logged and the error
		// is rethrown.
		try {
			addObject(o, w);
		} catch (AssertionError e) {
			log.info("====================\n" + Cols.toStringNl(getObjects()) + "\n====================\n");
			throw e;
		}
	}

	/**
	 * Strokes the shape with stroke1, then strokes that outline again with stroke2.
	 */
	static class CompositeStroke implements Stroke {
		private Stroke stroke1;
		private Stroke stroke2;
		public CompositeStroke(Stroke stroke1, Stroke stroke2) {
			this.stroke1 = stroke1;
			this.stroke2 = stroke2;
		}
		public Shape createStrokedShape(Shape shape) {
			return stroke2.createStrokedShape(stroke1.createStrokedShape(shape));
		}
	};

	/**
	 * Strokes the shape with both strokes and combines the two areas; an unknown operation returns
	 * stroke1's area alone.
	 */
	static class CompoundStroke implements Stroke {
		public final static int ADD = 0, SUBTRACT = 1, INTERSECT = 2, DIFFERENCE = 3;
		private Stroke stroke1, stroke2;
		private int operation;
		public CompoundStroke(Stroke stroke1, Stroke stroke2, int operation) {
			this.stroke1 = stroke1;
			this.stroke2 = stroke2;
			this.operation = operation;
		}
		public Shape createStrokedShape(Shape shape) {
			Area area1 = new Area(stroke1.createStrokedShape(shape));
			Area area2 = new Area(stroke2.createStrokedShape(shape));
			switch (operation) {
				case ADD:        area1.add(area2);         break;
				case SUBTRACT:   area1.subtract(area2);    break;
				case INTERSECT:  area1.intersect(area2);   break;
				case DIFFERENCE: area1.exclusiveOr(area2); break;
			}
			return area1;
		}
	};

	static class TwoLineStroke implements Stroke {
		float line, space;
		public TwoLineStroke(float line, float space) {
			this.line = line;
			this.space = space;
		}
		public Shape createStrokedShape(Shape shape) {
			int deltax = shape.getBounds().x;
			int deltay = shape.getBounds().y;
			Area area = new Area(new Rectangle(deltax, deltay, 1, Math.round(2.0f*line+space)));
			Area area2 = new Area(new Rectangle(deltax + 0, deltay + Math.round(line), 1, Math.round(space)));
			area.subtract(area2);
			return area;
		}
	};

	/**
	 * The edge is added to connectionLayer here; the caller registers it as an object. Horizontal
	 * edges are 5 wide and anchored to both rectangles. Other edges are 2 wide, reach the parent
	 * through a vertical directional anchor and have no arrow head.
	 */
	private ConnectionWidget createEdge(Widget aChildW, Widget aParentW, boolean aHorizontal) {
		ConnectionWidget edge = new ConnectionWidget(getScene());
		connectionLayer.addChild(edge);
		if (aHorizontal) {
      edge.setStroke(new BasicStroke(5.0f));
			edge.setSourceAnchor(AnchorFactory.createRectangularAnchor(aChildW));
			edge.setTargetAnchor(AnchorFactory.createRectangularAnchor(aParentW));

		} else { // Non-horizontal edge
      edge.setStroke(new BasicStroke(2.0f));
			edge.setSourceAnchor(AnchorFactory.createRectangularAnchor(aChildW));
			edge.setTargetAnchor(AnchorFactory.createDirectionalAnchor(aParentW, AnchorFactory.DirectionalAnchorKind.VERTICAL));
		  edge.setTargetAnchorShape(AnchorShape.NONE);
		}
		return edge;
	}

	// *************** Create Components

	protected Widget createNode(Node aForm) {
		// Choosing a functor calls fncChange with this view as the source, which lets
		// handle_fncChange skip refreshing this widget.
		NodeWidget widget = new NodeWidget(this, aForm);
		widget.getSynFunctorsEditor().addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED)
					getModel().fncChange(aForm, widget.getSynFunctor(), TreeView.this, null);
			}
		});
		widget.getActions().addAction(selectAction);
		widget.getActions().addAction(createWidgetHoverAction());
		widget.getActions().addAction(createWidgetHoverAction());
		widget.getActions().addAction(moveFormAction);
		widget.getActions().addAction(connectAction);
		widget.getActions().addAction(nodePopupAction);
		return widget;
	}

	// ********************

////////// Move provider ///////////////////////////////////

	/// XXX: Move into own NodeMoveProvider class.
	private final MoveProvider nodeMoveProvider = new MoveProvider() {

    public void movementStarted(Widget widget) {
    	log.info("MoveProvider.movementStarted: widget=%s", widget);
    }

    // The drop point becomes a Position through place2anchor. Dropping a node right after itself
    // changes nothing; otherwise nodeMove runs, and the resulting event lays the nodes out again.
    public void movementFinished(Widget widget) {
    	Node node = (Node)findObject(widget);
			Point newLoc = widget.getLocation();
			Position anchor = place2anchor(newLoc);

			log.info("MoveProvider.movementFinished: widget=%s, form=%s, anchor=%s", widget, node, anchor);

			if (anchor == null) return; // No nodes
			if (anchor.getNode() == node) return;

			TreeView.this.getModel().nodeMove(node, anchor, TreeView.this, newLoc);
    }

    // The move action starts from the preferred location and writes the dragged location back as
    // the preferred location.
    public Point getOriginalLocation(Widget widget) {
    	return widget.getPreferredLocation();
    }

    public void setNewLocation(Widget widget, Point location) {
    	widget.setPreferredLocation(location);
    }
	};

	protected Point getLocation(Object aObj) {
		Widget widget = findWidget(aObj);
		Err.iAssert(widget != null, "No widget associated with object ", aObj);
		return widget.getLocation();
	}

  /**
   * Finds the node whose widget x is the largest one still left of the point and returns the spot
   * after it. If no widget lies left of the point, it returns the spot before the first child.
   * Example: widgets at x 0, 190 and 400 with point x 250 give after the node at 190.
   */
  public Position place2anchor(Point aPoint) {
  	log.finer("place2anchor: point=%", aPoint);
    int maxX = Integer.MIN_VALUE;
  	Node maxNode = null;
    for (Node node : tree.getChildren()) {
      Point wLoc = getLocation(node);
      if ( wLoc.x < aPoint.x && wLoc.x > maxX) {
      	maxX = wLoc.x;
      	maxNode = node;
      }
    }
		log.info("  place2anchor3(final): maxNode=%s", maxNode);
		return maxNode == null ? Position.before(Cols.first(tree.getChildren())) : Position.after(maxNode);
  }

  /**
   * getBounds is in the widget's own coordinates, so it is shifted by the widget's location before
   * the point test.
   */
  public static boolean contains(Widget aWidget, Point aPoint) {
  	Point loc = aWidget.getLocation();
  	Rectangle bounds = aWidget.getBounds();
  	bounds.translate(loc.x, loc.y);
  	log.finer("  contains: point %s in w %s (%s)?", aPoint, bounds, bounds.contains(aPoint));
  	return bounds.contains(aPoint);
  }

////////// Actions ///////////////////////////////////

	void addNullNode() {
		getModel().nodeAddNull(tree, this, log);
	}

	/**
	 * Only Node objects in the selection count, so selected edges are ignored; with fewer than two
	 * nodes nothing is merged.
	 */
	public void mergeSelection() {
		List<Node> nodes = new ArrayList<Node>();
		for (Object obj : getSelectedObjects()) {
			if (obj instanceof Node) nodes.add((Node)obj);
		}
		if (nodes.size() < 2) return;
		getModel().merge(nodes, this, null);
	}

	/**
	 * Each selected node is split with a separate model call.
	 */
	public void splitSelection() {
		for (Object obj : getSelectedObjects()) {
			if (obj instanceof Node) {
				getModel().split((Node)obj, this, null);
			}
		}
	}

	/**
	 * If aParent cannot become aChild's parent, this walks up from aParent to the ancestor whose
	 * parent is aChild and detaches it before adding the edge. Example: with C above A above B,
	 * linking C under B walks B to A, detaches A from C, then puts C under B.
	 */
	public void edgeAdd(Node aChild, Node aParent) {
		// Avoid cycles
		if (!aChild.possibleParent(aParent) && aChild != aParent) {
			Node cursor = aParent;
			while (cursor.getParentNode() != aChild) cursor = cursor.getParentNode();
			getModel().edgeDel(cursor, this, aParent);
		}
		getModel().edgeAdd(aChild, aParent, this, null);
	}

////////// Popup menu ///////////////////////////////////

	private final WidgetAction edgePopupAction = WidgetMenuProvider.createAction(new Action[] {
		new EdgeDel(),
		new EdgeLevel()
	});
	/**
	 * Menu actions receive a WidgetActionEvent, which carries the widget the popup was opened on.
	 */
	public abstract class WAction extends AbstractAction {
		WAction(String aText) {
			putValue(javax.swing.Action.NAME, aText);
		}
		@Override
		public void actionPerformed(java.awt.event.ActionEvent e) {
			actionPerformed(((WidgetMenuProvider.WidgetActionEvent)e).getWidget());
		}
		protected abstract void actionPerformed(Widget aWidget);
	}
	public class EdgeDel extends WAction {
		EdgeDel() {
			super(bundle.getString("TreeView.action.EdgeDel"));
		}
		@Override
		protected void actionPerformed(Widget aWidget) {
			// An edge widget maps to its Pair; mFirst is the child, the only node edgeDel needs.
			Pair<Node, Node> e = (Pair<Node, Node>)findObject(aWidget);
			layer.edgeDel(e.mFirst, TreeView.this, null);
		}
	}
	public class EdgeLevel extends WAction {
		EdgeLevel() {
			super(bundle.getString("TreeView.action.EdgeLevel"));
		}
		@Override
		protected void actionPerformed(Widget aWidget) {
			Pair<Node, Node> e = (Pair<Node, Node>)findObject(aWidget);
			layer.edgeToggleLevel(e.mFirst, TreeView.this, null);
		}
	}

	///// Node

	private final WidgetAction nodePopupAction = WidgetMenuProvider.createAction(new Action[] {
		new Split(),
		new Merge(),
		new NodeLevel(),
		new ConvertNode()
	});
	/**
	 * Split and Merge act on the whole selection, not only on the clicked widget.
	 */
	public class Split extends WAction {
		Split() {super(bundle.getString("TreeView.action.Split"));}
		@Override
		protected void actionPerformed(Widget aWidget) {splitSelection();}
	}
	public class Merge extends WAction {
		Merge() {super(bundle.getString("TreeView.action.Merge"));}
		@Override
		protected void actionPerformed(Widget aWidget) {mergeSelection();}
	}
	public class NodeLevel extends WAction {
		NodeLevel() {super(bundle.getString("TreeView.action.NodeLevel"));}
		@Override
		protected void actionPerformed(Widget aWidget) {
			Node node = (Node)findObject(aWidget);
			layer.edgeToggleLevel(node, TreeView.this, null);
		}
	}
	public class ConvertNode extends WAction {
		ConvertNode() {super(bundle.getString("TreeView.action.ConvertNode"));}
		@Override
		protected void actionPerformed(Widget aWidget) {
			Node node = (Node)findObject(aWidget);
			// The conversion is applied to the node, then the whole scene is rebuilt with redraw
			// rather than patched through layer events.
			new Convert().applyAll(node);
			redraw();
		}
	}

////////// Layer ///////////////////////////////////


	// XXX: static ?
	protected final LayerWidget mainLayer = new LayerWidget(this),
	                            connectionLayer = new LayerWidget(this),
	                            interractionLayer = new LayerWidget(this),
	                            backgroundLayer = new LayerWidget(this); // Needed for the RectangularSelectAction

	protected ConnectionWidget mainEdgeW = null;

	private final WidgetAction moveFormAction;
	private final WidgetAction connectAction; // TODO: migrate
	private final WidgetAction selectAction;

}
