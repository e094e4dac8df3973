package org.garbero.jh.pml.io;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.openide.filesystems.FileObject;
import org.garbero.jh.pml.IdedElement;
import org.garbero.jh.pml.Layer;
import org.garbero.jh.util.err.XException;
import org.garbero.net.jh.tagset.Tagset;

/**
 * Writes a layer as an XML file in the namespace given, in the form LayerReader reads.
 */
public abstract class LayerWriter<L extends Layer<?>> implements XWriter<L> {

    /** The namespace of the file's elements. */
    protected final Namespace n;
    protected L mLayer;

    protected LayerWriter(String aNamespaceUri) {
        n = Namespace.getNamespace(aNamespaceUri);
    }

    @Override
    public void save(L aLayer, FileObject aFile) {
        mLayer = aLayer;
        try (OutputStream out = aFile.getOutputStream()) {
            new XMLOutputter(Format.getPrettyFormat()).output(new Document(createJdom()), out);
        } catch (IOException e) {
            throw new XException(e);
        }
    }

    /** The root element holding the whole layer. */
    protected abstract Element createJdom();

    protected Element el(String aName) {
        return new Element(aName, n);
    }

    /** An element carrying the id of the layer element. */
    protected Element el(String aName, IdedElement aEl) {
        return el(aName).setAttribute("id", aEl.getId().getIdStr());
    }

    /** The head, naming the schema of the file. */
    protected Element createHeadE(String aSchema) {
        Element head = el("head");
        head.addContent(el("schema").setAttribute("href", aSchema));
        return head;
    }

    /** One tagset element per tagset of the layer, with its use and id. */
    protected void addTagsets(Element aRoot) {
        for (Map.Entry<String, Tagset<?>> useTs : mLayer.getTagsets().entrySet()) {
            aRoot.addContent(el("tagset").setAttribute("use", useTs.getKey())
                    .setAttribute("id", useTs.getValue().getId()));
        }
    }

    /** Adds a child element with the text. */
    protected void addContent(Element aParent, String aName, String aText) {
        aParent.addContent(el(aName).setText(aText));
    }

    /** An element referring to the layer element by its id. */
    protected Element rfE(String aName, IdedElement aTarget) {
        return el(aName).setAttribute("rf", aTarget.getId().getIdStr());
    }

    /** One referring element per target, in order. */
    protected List<Element> rfEs(String aName, List<? extends IdedElement> aTargets) {
        List<Element> rfEs = new ArrayList<>();
        for (IdedElement target : aTargets) {
            rfEs.add(rfE(aName, target));
        }
        return rfEs;
    }
}
