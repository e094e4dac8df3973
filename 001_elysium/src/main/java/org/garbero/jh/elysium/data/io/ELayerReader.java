/*
 * Builds an ElysiumLayer from a parsed XML element tree by reading the head, the tagsets and then
 * each sentence with its tokens and trees. Every sentence, token, tree and node is registered by
 * id on the layer, so later references such as node parents and main tokens are looked up through
 * layer.getElement. Node parent links are collected per tree in nodeParentIds and attached only
 * after all of that tree's nodes exist, so a node may name a parent that appears later. Tagsets
 * must be read before any sentence, because tokens and nodes look their tags up in them.
 */
package org.garbero.jh.elysium.data.io;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jdom.Element;
import org.garbero.jh.elysium.data.ElysiumLayer;
import org.garbero.jh.elysium.data.Node;
import org.garbero.jh.elysium.data.Sentence;
import org.garbero.jh.elysium.data.Token;
import org.garbero.jh.elysium.data.Tree;
import org.garbero.jh.pml.io.JDomUtil;
import org.garbero.jh.pml.io.LayerReader;
import org.garbero.jh.util.Logger;
import org.garbero.jh.util.Pair;
import org.garbero.net.jh.tagset.Tag;
import org.garbero.net.jh.tagset.Tagset;

public class ELayerReader extends LayerReader<ElysiumLayer> {
	private static final Logger log = Logger.getLogger(ELayerReader.class);

	public ELayerReader() {
		super("http://garbero.org/jh/capek/");
	}

	@Override
	protected ElysiumLayer createLayer() {
		return new ElysiumLayer(fileObject, "L");
	}

	/**
	 * The order is required: processToken and processNode call getMorphTags and getSynFncs, which
	 * are only set once processTagsets has run.
	 */
	protected void processJdom(Element aRoot) {
		processHead(aRoot);
		processTagsets(aRoot);
		for (Element sE : getChildren(aRoot, "sentence"))
			processSentence(sE);
	}

	@Override
	protected void processTagsets(Element aRoot) {
		super.processTagsets(aRoot);
		// A tagset keyed "morph" supplies token tags and one keyed "syntax" supplies node
		// functors; any other key is logged and otherwise ignored.
		for (final Map.Entry<String, Tagset<?>> ut : layer.getTagsets().entrySet()) {
			log.info("processTagsets: %s", ut);
			if ("morph".equals(ut.getKey()))
				layer.setMorphTags(ut.getValue());
			else if ("syntax".equals(ut.getKey()))
				layer.setSynFncs(ut.getValue());
			else
				log.warning("Unhandled tagset: %s", ut);
		}
	}

	private void processSentence(final Element aSentenceE) {
		log.fine("processSentence: %s", aSentenceE);
		final String id = JDomUtil.getId(aSentenceE);
		final String orig = aSentenceE.getChildText("txt", n);
		log.fine("processSentence: orig %s", orig);
		final Sentence s = new Sentence(layer, id, orig);
		layer.addIdedElement(s);
		layer.add(s);
		s.setParent(this.layer);
		// Tokens are read before trees because processNode resolves token and main references by
		// id, which needs the tokens already registered.
		for (Element tokenE : getChildren(aSentenceE, "token"))
			processToken(s, tokenE);
		for (Element treeE : getChildren(aSentenceE, "tree"))
			processTree(s, treeE);
	}

	private void processToken(final Sentence aSentence, final Element aTokenE) {
		final String id = JDomUtil.getId(aTokenE);
		final String str = aTokenE.getChildText("txt", n);
		// The ord child is required: if it is missing or not numeric, Integer.valueOf throws
		// NumberFormatException and reading stops.
		final int ord = Integer.valueOf(aTokenE.getChildText("ord", n));
		final String tagStr = aTokenE.getChildText("tag", n);
		final Tag tag = layer.getMorphTags().getTag(tagStr);
		final Token token = new Token(layer, id, str, ord, tag);
		layer.addIdedElement(token);
		aSentence.getTokens().add(token);
		token.setParent(aSentence);
	}

	private void processTree(final Sentence aSentence, final Element aTreeE) {
		log.fine("processTree: %s", aTreeE);
		final String id = JDomUtil.getId(aTreeE);
		final Tree t = new Tree(layer, id);
		layer.addIdedElement(t);
		aSentence.getTrees().add(t);
		t.setParent(aSentence);
		// The list is shared by all trees, so it is emptied here to keep edges of the previous
		// tree from being applied again.
		nodeParentIds.clear();
		for (Element nodeE : getChildren(aTreeE, "node"))
			processNode(t, nodeE);
		log.fine("Edges: %s", nodeParentIds);
		// Edges are attached only now, so a node listed before its parent still gets linked. For
		// example, node n2 with parent n5 read later is resolved once n5 is registered.
		for (Pair<Node, String> nodeParentId : nodeParentIds) {
			final Node parentNode = (Node) layer.getElement(nodeParentId.mSecond);
			nodeParentId.mFirst.setParentNode(parentNode);
			log.fine("Adding edge: %s -> %s (%s)", nodeParentId.mFirst, nodeParentId.mSecond, parentNode);
		}
	}

	// Parent references of the tree being read, resolved after all its nodes have been read
	private final List<Pair<Node, String>> nodeParentIds = new ArrayList<Pair<Node, String>>();

	private void processNode(final Tree aTree, final Element aNodeE) {
		final String id = JDomUtil.getId(aNodeE);
		final String fncStr = aNodeE.getChildText("fnc", n);
		final String parentId = getRf(aNodeE, "parent");
		final Tag fnc = layer.getSynFncs().getTag(fncStr);
		final Node node = new Node(layer, id, fnc);
		layer.addIdedElement(node);
		aTree.add(node);
		node.setParent(aTree);
		log.fine("processNode : Edge %s -> %s", node, parentId);
		// A null parent reference marks a root node; the "flat" marker is honoured only when a
		// parent exists.
		if (parentId != null) {
			nodeParentIds.add(new Pair<Node, String>(node, parentId));
			if (aNodeE.getChild("flat", n) != null)
				node.setSameLevel(true);
		}
		node.getTokens().addAll(resolveRfEs(aNodeE, "token"));
		// With several tokens, the main token comes from the explicit "main" reference. With
		// exactly one, that token is main, and with none, no main is set here.
		if (node.getTokens().size() > 1) {
			final String mainTokenId = getRf(aNodeE, "main");
			final Token main = (Token) layer.getElement(mainTokenId);
			node.setMain(main);
		} else if (node.getTokens().size() == 1)
			node.setMain(node.getTokens().get(0));
		// A node-level tag replaces the tag its main token got in processToken; without a main
		// token it is only logged.
		final String tagStr = aNodeE.getChildText("tag", n);
		if (tagStr != null) {
			if (node.getMain() != null)
				node.getMain().setTag(layer.getMorphTags().getTag(tagStr));
			else
				log.warning("Node %s has a tag %s but no token", node.getId().getIdStr(), tagStr);
		}
	}
}
