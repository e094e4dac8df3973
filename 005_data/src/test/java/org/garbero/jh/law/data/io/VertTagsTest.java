/*
 * Checks, for each listed tag name and null, that VertTags.ignore agrees with IGNORING and that
 * cannotBeNested holds every name except h and doc.
 */
package org.garbero.jh.law.data.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VertTagsTest {

    @Test
    public void ignoreAgreesWithIgnoringAndOnlyHeadersMayNest() {
        for (String core : new String[] {"p", "k", "s", "v", "n", "f", "x", "h", "str", "e", "o", "doc", null}) {
            // A null core must give false rather than fail.
            assertEquals(core, core != null && VertTags.IGNORING.contains(core), VertTags.ignore(core));
            assertEquals(core, core != null && !"h".equals(core) && !"doc".equals(core),
                    core != null && VertTags.cannotBeNested.contains(core));
        }
        assertTrue(VertTags.ignore("str"));
        assertFalse(VertTags.ignore("s"));
    }
}
