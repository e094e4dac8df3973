/*
 * Builds the test layer by writing a vertical file into an in-memory file system and reading it
 * back with VertReader. Each word line holds the form, a tab, then the lemma and its tags
 * separated by spaces. The <p> and <s> lines open and close paragraphs and sentences.
 */
package org.garbero.jh.feat.morph.mainview;

import java.io.OutputStream;
import java.nio.charset.Charset;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.garbero.jh.law.data.io.VertReader;
import org.garbero.jh.law.data.m.MLayer;
import org.garbero.jh.util.err.ErrorHandler;

/**
 * The layer of the tests: two paragraphs, "Ženy volaly o pomoc ." and "Ano , ženy přišly .";
 * Ženy, ženy and pomoc are ambiguous.
 */
final class TestLayers {

    private TestLayers() {
    }

    static MLayer zeny() throws Exception {
        FileObject fo = FileUtil.createMemoryFileSystem().getRoot().createData("zeny.vert");
        try (OutputStream out = fo.getOutputStream()) {
            // The trailing empty string makes String.join end the file with a newline. The text is
            // encoded in windows-1250.
            out.write(String.join("\n",
                    "<p>", "<s>",
                    "Ženy\tžena NNFP1-----A---- NNFP4-----A----",
                    "volaly\tvolat VpTP---XR-AA---",
                    "o\to RR--6----------",
                    "pomoc\tpomoc NNFS4-----A---- NNFS1-----A----",
                    ".\t. Z:-------------",
                    "</s>", "</p>", "<p>", "<s>",
                    "Ano\tano TT-------------",
                    ",\t, Z:-------------",
                    "ženy\tžena NNFP1-----A---- NNFP4-----A----",
                    "přišly\tpřijít VpTP---XR-AA---",
                    ".\t. Z:-------------",
                    "</s>", "</p>", "").getBytes(Charset.forName("windows-1250")));
        }
        // Each call creates a new in-memory file and reads a new layer from it, so tests never
        // share a layer.
        return new VertReader().read(fo, null, new ErrorHandler());
    }
}
