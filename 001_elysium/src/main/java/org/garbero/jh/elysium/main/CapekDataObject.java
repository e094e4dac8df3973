/*
 * Presents files whose XML root is the capek element in its namespace as NetBeans data objects of
 * type text/capek+xml. It supplies an ELayerReader and an ELayerWriter to the LayerDataObject base
 * for ElysiumLayer content. The constructor adds an open support to the cookie set so the file can
 * be opened.
 */
package org.garbero.jh.elysium.main;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.MIMEResolver;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.CookieSet;
import org.garbero.jh.elysium.data.ElysiumLayer;
import org.garbero.jh.elysium.data.io.ELayerReader;
import org.garbero.jh.elysium.data.io.ELayerWriter;
import org.garbero.jh.nbpml.LayerDataObject;
import org.garbero.jh.pml.io.LayerReader;
import org.garbero.jh.pml.io.LayerWriter;
import org.garbero.jh.util.Logger;

/**
 * Files are matched by root element name and namespace, not by extension; position 300 sets this
 * resolver's order among other MIME resolvers.
 */
@MIMEResolver.NamespaceRegistration(displayName = "#CapekDataObject.resolver", mimeType = CapekDataObject.MIME, position = 300,
    elementName = "capek", elementNS = "http://garbero.org/jh/capek/")
@DataObject.Registration(displayName = "#CapekDataObject.resolver", mimeType = CapekDataObject.MIME)
public class CapekDataObject extends LayerDataObject<ElysiumLayer>
{
  private static final Logger log = Logger.getLogger(CapekDataObject.class);
  static final String MIME = "text/capek+xml";

	public CapekDataObject(final FileObject pf, final MultiFileLoader loader)
      throws DataObjectExistsException, IOException {
    super(pf, loader);
    final CookieSet cookies = getCookieSet();
    // The open support is built on the primary entry, so opening acts on this data object's main
    // file.
    cookies.add(new CapekOpenSupport(getPrimaryEntry()));
	}

  /**
   * A new reader is made on each call, so no reader state carries over between loads.
   */
  @Override protected LayerReader<ElysiumLayer> getLayerReader() {
    return new ELayerReader();
  }

  @Override protected LayerWriter<ElysiumLayer> getLayerWriter() {
    return new ELayerWriter();
  }
}
