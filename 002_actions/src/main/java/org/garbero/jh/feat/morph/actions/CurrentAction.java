package org.garbero.jh.feat.morph.actions;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.AbstractAction;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.WeakListeners;
import org.garbero.jh.law.nbdata.view.Current;

/**
 * An action on the selected words: the Current in its lookup (the global selection unless another
 * lookup is given). It is enabled while a Current with words is there.
 */
public abstract class CurrentAction extends AbstractAction implements ContextAwareAction, LookupListener {

    private final Lookup.Result<Current> currents;

    /** The name is the bundle key's text in the package of aBundleClass. */
    protected CurrentAction(Class<?> aBundleClass, String aNameKey, Lookup aContext) {
        super(NbBundle.getMessage(aBundleClass, aNameKey));
        Lookup context = aContext == null ? Utilities.actionsGlobalContext() : aContext;
        currents = context.lookupResult(Current.class);
        currents.addLookupListener(WeakListeners.create(LookupListener.class, this, currents));
        resultChanged(null);
    }

    private Current getCurrent() {
        Iterator<? extends Current> it = currents.allInstances().iterator();
        return it.hasNext() ? it.next() : null;
    }

    @Override
    public void resultChanged(LookupEvent aEvent) {
        Current cur = getCurrent();
        setEnabled(cur != null && !cur.isEmpty());
    }

    @Override
    public void actionPerformed(ActionEvent aEvent) {
        Current cur = getCurrent();
        if (cur != null && !cur.isEmpty()) {
            actionPerformed(cur);
        }
    }

    /** Acts on the selected words; there is at least one. */
    protected abstract void actionPerformed(Current aCurrent);
}
