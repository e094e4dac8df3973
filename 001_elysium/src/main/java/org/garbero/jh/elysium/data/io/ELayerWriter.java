/*
 * Writes an ElysiumLayer out as an XML element tree in the layout the reader expects: a root with
 * head and tagsets, then each sentence with its text, tokens and trees. Node parents and main
 * tokens are written as id references, which the reader resolves after loading.
 */
package org.garbero.jh.elysium.data.io;

import org.jdom.Element;
import org.garbero.jh.elysium.data.ElysiumLayer;
import org.garbero.jh.elysium.data.Node;
import org.garbero.jh.elysium.data.Sentence;
import org.garbero.jh.elysium.data.Token;
import org.garbero.jh.elysium.data.Tree;
import org.garbero.jh.pml.io.LayerWriter;
import org.garbero.jh.util.Logger;

public class ELayerWriter extends LayerWriter<ElysiumLayer> {
	private static final Logger log = Logger.getLogger(ELayerWriter.class);

	public ELayerWriter() {
		super("http://garbero.org/jh/capek/");
	}

	protected Element createJdom() {
		final Element root = el("capek");
		root.addContent(createHeadE("capek_schema"));
		addTagsets(root);
		for (Sentence s : mLayer.getSentences())
			root.addContent(createSentenceE(s));
		return root;
	}

	protected Element createSentenceE(final Sentence aS) {
		final Element sE = el("sentence", aS);
		addContent(sE, "txt", aS.getOriginal());
		// Tokens are emitted before trees, the order in which the reader needs them to resolve
		// node token references.
		for (Token token : aS.getTokens())
			sE.addContent(createTokenE(token));
		for (Tree tree : aS.getTrees())
			sE.addContent(createTreeE(tree));
		return sE;
	}

	private Element createTokenE(final Token aToken) {
		final Element tokenE = el("token", aToken);
		addContent(tokenE, "txt", aToken.getTxt());
		addContent(tokenE, "ord", String.valueOf(aToken.getOrd()));
		// The tag is stored by its id, the string the reader passes to the morph tagset's getTag.
		addContent(tokenE, "tag", aToken.getTag().getId());
		return tokenE;
	}

	protected Element createTreeE(final Tree aTree) {
		final Element treeE = el("tree", aTree);
		for (Node node : aTree.getChildren())
			treeE.addContent(createNodeE(node));
		return treeE;
	}

	private Element createNodeE(final Node aNode) {
		Element nodeE = el("node", aNode);
		// Root nodes get neither a parent reference nor the flat marker, matching the reader,
		// which ignores flat on parentless nodes.
		if (aNode.getParentNode() != null) {
			nodeE.addContent(rfE("parent", aNode.getParentNode()));
			if (aNode.isSameLevel())
				nodeE.addContent(el("flat"));
		}
		nodeE.addContent(rfEs("token", aNode.getTokens()));
		addContent(nodeE, "fnc", aNode.getFunctor().getId());
		// The main reference is written only for nodes with more than one token; for a single
		// token the reader picks that token as main itself.
		if (aNode.getTokens().size() > 1)
			nodeE.addContent(rfE("main", aNode.getMain()));
		return nodeE;
	}
}
