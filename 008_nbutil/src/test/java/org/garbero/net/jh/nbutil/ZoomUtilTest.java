/*
 * Checks each zoom type of ZoomUtil.zoomFactor for a 200 by 200 drawing in a 400 by 100 view.
 */
package org.garbero.net.jh.nbutil;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;

import org.junit.Test;

public class ZoomUtilTest {

    @Test
    public void theFactorFollowsTheZoomType() {
        Dimension view = new Dimension(400, 100);
        // 150 matters only for PERCENT: 150 / 100 = 1.5.
        assertEquals(1.5, ZoomUtil.zoomFactor(200, 200, ZoomModel.Type.PERCENT, 150, view), 1e-9);
        assertEquals(2.0, ZoomUtil.zoomFactor(200, 200, ZoomModel.Type.FIT_WIDTH, 150, view), 1e-9);
        assertEquals(0.5, ZoomUtil.zoomFactor(200, 200, ZoomModel.Type.FIT_HEIGHT, 150, view), 1e-9);
        // Width fits at 400 / 200 = 2.0 and height at 100 / 200 = 0.5; FIT takes the smaller.
        assertEquals(0.5, ZoomUtil.zoomFactor(200, 200, ZoomModel.Type.FIT, 150, view), 1e-9);
    }
}
