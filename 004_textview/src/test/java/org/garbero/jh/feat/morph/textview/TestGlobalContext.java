package org.garbero.jh.feat.morph.textview;

import org.openide.util.ContextGlobalProvider;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * The global selection of the tests, standing for that of the window system.
 */
public class TestGlobalContext implements ContextGlobalProvider {

    static final InstanceContent content = new InstanceContent();
    private static final Lookup lookup = new AbstractLookup(content);

    @Override
    public Lookup createGlobalContext() {
        return lookup;
    }
}
