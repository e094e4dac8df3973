package org.garbero.jh.pml.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.openide.filesystems.FileObject;
import org.garbero.jh.pml.Layer;
import org.garbero.jh.util.err.ErrorHandler;
import org.garbero.jh.util.err.XException;
import org.garbero.net.jh.tagset.Tagset;
import org.garbero.net.jh.tagset.TagsetRegistry;

/**
 * Reads a layer from an XML file in the namespace given, as LayerWriter writes it: a head, the
 * tagsets the layer uses ({@code <tagset use=".." id=".."/>}, found in the TagsetRegistry), then
 * the elements, each with an id attribute; an element refers to another by an {@code rf}
 * attribute holding its id.
 */
public abstract class LayerReader<L extends Layer<?>> implements XReader<L> {

    /** The namespace of the file's elements. */
    protected final Namespace n;
    protected FileObject fileObject;
    protected ErrorHandler err;
    protected L layer;

    protected LayerReader(String aNamespaceUri) {
        n = Namespace.getNamespace(aNamespaceUri);
    }

    @Override
    public L read(FileObject aFile, NbLoader aLayerLoader, ErrorHandler aErr) {
        fileObject = aFile;
        err = aErr;
        layer = createLayer();
        try (InputStream in = aFile.getInputStream()) {
            processJdom(new SAXBuilder().build(in).getRootElement());
        } catch (IOException | JDOMException e) {
            throw new XException(e);
        }
        return layer;
    }

    protected abstract L createLayer();

    /** Fills the layer from the root element. */
    protected abstract void processJdom(Element aRoot);

    /** Warns when the file has no head. */
    protected void processHead(Element aRoot) {
        if (aRoot.getChild("head", n) == null) {
            err.warning("The file has no head: " + fileObject);
        }
    }

    /** Puts the tagsets the file names into the layer's tagsets by use; unknown ones are warned of. */
    protected void processTagsets(Element aRoot) {
        for (Element tsE : getChildren(aRoot, "tagset")) {
            String id = tsE.getAttributeValue("id");
            Tagset<?> tagset = TagsetRegistry.getDefault().getTagset(id, "");
            if (tagset == null) {
                err.warning("Unknown tagset " + id);
            } else {
                layer.getTagsets().put(tsE.getAttributeValue("use"), tagset);
            }
        }
    }

    /** The children of the element with the name, in the file's namespace. */
    @SuppressWarnings("unchecked")
    protected List<Element> getChildren(Element aEl, String aName) {
        return aEl.getChildren(aName, n);
    }

    /** The id the child of the given name refers to, or null when there is no such child. */
    protected String getRf(Element aEl, String aName) {
        Element rfE = aEl.getChild(aName, n);
        return rfE == null ? null : rfE.getAttributeValue("rf");
    }

    /** The elements the children of the given name refer to, in order; they must be read already. */
    @SuppressWarnings("unchecked")
    protected <T> List<T> resolveRfEs(Element aEl, String aName) {
        List<T> targets = new ArrayList<>();
        for (Element rfE : getChildren(aEl, aName)) {
            targets.add((T) layer.getElement(rfE.getAttributeValue("rf")));
        }
        return targets;
    }
}
