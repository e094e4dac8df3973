package org.garbero.jh.pml.io;

import org.openide.filesystems.FileObject;

/**
 * Writes a layer to a file.
 */
public interface XWriter<L> {

    void save(L aData, FileObject aFile);
}
