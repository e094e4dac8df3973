package org.garbero.jh.elysium;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.garbero.jh.elysium.data.ElysiumLayer;
import org.garbero.jh.elysium.data.io.ELayerReader;
import org.garbero.jh.elysium.main.Installer;
import org.garbero.jh.util.err.ErrorHandler;

/**
 * The sample tree file of the tests: "Pavel se vrátí do Prahy." with a tree whose Pavel hangs flat
 * on the multi-token node "se vrátí" (main token vrátí), and "Ano, přijede." without a tree.
 */
public final class TestFiles {

    private TestFiles() {
    }

    /** A copy of the sample in a new in-memory folder; the tagsets are registered as at start. */
    public static FileObject sample() throws IOException {
        new Installer().restored();
        FileObject fo = FileUtil.createMemoryFileSystem().getRoot().createData("pavel.xml");
        try (InputStream in = TestFiles.class.getResourceAsStream("pavel.xml"); OutputStream out = fo.getOutputStream()) {
            FileUtil.copy(in, out);
        }
        return fo;
    }

    public static ElysiumLayer read(FileObject aFile) {
        return new ELayerReader().read(aFile, null, new ErrorHandler());
    }

    /** Code that may throw. */
    public interface Code {
        void run() throws Exception;
    }

    /** Runs the code on the event dispatch thread, as the Visual Library requires, and passes on its failure. */
    public static void onEdt(Code aCode) throws Throwable {
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    aCode.run();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
