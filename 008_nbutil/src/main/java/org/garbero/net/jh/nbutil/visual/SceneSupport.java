package org.garbero.net.jh.nbutil.visual;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.netbeans.api.visual.export.SceneExporter;
import org.netbeans.api.visual.widget.Scene;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.garbero.net.jh.nbutil.ExportImgPanel;

/**
 * Scene helpers.
 */
public final class SceneSupport {

    private SceneSupport() {
    }

    /** Asks for the export options in an ExportImgPanel dialog, then writes the scene's image. */
    public static void exportImg(Scene aScene) {
        ExportImgPanel panel = new ExportImgPanel();
        DialogDescriptor dd = new DialogDescriptor(panel, NbBundle.getMessage(SceneSupport.class, "SceneSupport.exportImg.title"));
        if (DialogDisplayer.getDefault().notify(dd) == DialogDescriptor.OK_OPTION) {
            exportImg(aScene, panel);
        }
    }

    /**
     * Writes the scene's image as the panel says; with "add ending" the file gets ".png" or ".jpg"
     * unless it has it already.
     */
    public static void exportImg(Scene aScene, ExportImgPanel aPanel) {
        SceneExporter.ImageType type = aPanel.getImageType();
        String ending = "." + type.name().toLowerCase(Locale.ROOT);
        String name = aPanel.getFile();
        if (aPanel.getAddEnding() && !name.toLowerCase(Locale.ROOT).endsWith(ending)) {
            name += ending;
        }
        try {
            SceneExporter.createImage(aScene, new File(name), type, aPanel.getZoomLevel(),
                    aPanel.getVisibleOnly(), false, 100, aPanel.getW(), aPanel.getH());
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
