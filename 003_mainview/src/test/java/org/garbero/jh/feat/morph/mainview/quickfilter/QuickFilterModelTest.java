/*
 * Checks how QuickFilterModel keeps its regex, mode and ignoreDia settings consistent and which
 * property changes it fires.
 */
package org.garbero.jh.feat.morph.mainview.quickfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class QuickFilterModelTest {

    @Test
    public void regexForcesExactModeAndExcludesIgnoringDiacritics() {
        QuickFilterModel model = new QuickFilterModel();
        List<String> changes = new ArrayList<>();
        model.addPropertyChangeListener(e -> changes.add(e.getPropertyName() + "=" + e.getNewValue()));

        model.setIgnoreDia(true);
        model.setRegex(true);
        assertEquals(3, model.getMode());
        assertFalse(model.isIgnoreDia());
        // Each change is recorded as name=value, so the list also fixes the order: ignoreDia is
        // cleared before mode and regex are set.
        assertEquals(List.of("ignoreDia=true", "ignoreDia=false", "mode=3", "regex=true"), changes);

        model.setMode(1);
        assertFalse(model.isRegex());
        model.setRegex(true);
        // Turning ignoreDia on now clears regex again but leaves mode at the 3 that setRegex
        // chose.
        model.setIgnoreDia(true);
        assertFalse(model.isRegex());
        assertTrue(model.isIgnoreDia());
        assertEquals(3, model.getMode());
    }
}
