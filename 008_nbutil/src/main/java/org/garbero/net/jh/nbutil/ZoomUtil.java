package org.garbero.net.jh.nbutil;

import java.awt.Dimension;

/**
 * Zoom computations.
 */
public final class ZoomUtil {

    private ZoomUtil() {
    }

    /**
     * The zoom factor for a drawing of the given size shown in a view of the given size: the
     * percentage over 100, or the factor that makes the drawing as wide or as high as the view, or
     * the smaller of the two so it fits whole. An empty drawing is shown at 1.
     */
    public static double zoomFactor(int aWidth, int aHeight, ZoomModel.Type aType, int aVal, Dimension aView) {
        double toWidth = aWidth <= 0 ? 1 : aView.getWidth() / aWidth;
        double toHeight = aHeight <= 0 ? 1 : aView.getHeight() / aHeight;
        switch (aType) {
            case FIT_WIDTH:
                return toWidth;
            case FIT_HEIGHT:
                return toHeight;
            case FIT:
                return Math.min(toWidth, toHeight);
            default:
                return aVal / 100.0;
        }
    }
}
