package org.garbero.jh.pml.io;

import org.openide.util.lookup.ServiceProvider;

/**
 * The loader handed to layer readers, found in the default lookup; the readers here need nothing
 * from it.
 */
@ServiceProvider(service = NbLoader.class)
public final class NbLoader {
}
