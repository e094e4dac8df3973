package org.garbero.jh.pml.io;

import org.openide.filesystems.FileObject;
import org.garbero.jh.util.err.ErrorHandler;

/**
 * Reads a layer from a file; problems it can get over go to the error handler.
 */
public interface XReader<L> {

    L read(FileObject aFile, NbLoader aLayerLoader, ErrorHandler aErr);
}
