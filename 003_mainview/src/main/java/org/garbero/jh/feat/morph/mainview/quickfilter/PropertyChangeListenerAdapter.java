/*
 * Sends each quick filter model property-change event to a typed hook for that property, so a
 * subclass overrides only the hooks it cares about. Every hook does nothing by default, and events
 * whose names match none of the model's constants are ignored.
 */
package org.garbero.jh.feat.morph.mainview.quickfilter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class PropertyChangeListenerAdapter implements PropertyChangeListener {

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        switch (evt.getPropertyName()) {
            case QuickFilterModel.PROP_TEXT:
                textChanged((String) evt.getNewValue(), (String) evt.getOldValue());
                break;
            case QuickFilterModel.PROP_MODE:
                // These casts unbox the Integer and Boolean objects that PropertyChangeSupport
                // wraps around the primitive values the model's setters fire.
                modeChanged((int) evt.getNewValue(), (int) evt.getOldValue());
                break;
            case QuickFilterModel.PROP_REGEX:
                regexChanged((boolean) evt.getNewValue(), (boolean) evt.getOldValue());
                break;
            case QuickFilterModel.PROP_IGNOREDIA:
                ignoreDiaChanged((boolean) evt.getNewValue(), (boolean) evt.getOldValue());
                break;
            case QuickFilterModel.PROP_CONTINUOUS:
                continuousChanged((boolean) evt.getNewValue(), (boolean) evt.getOldValue());
                break;
            default:
                break;
        }
    }

    protected void textChanged(String newValue, String oldValue) {
    }

    protected void modeChanged(int newValue, int oldValue) {
    }

    protected void regexChanged(boolean newValue, boolean oldValue) {
    }

    protected void ignoreDiaChanged(boolean newValue, boolean oldValue) {
    }

    protected void continuousChanged(boolean newValue, boolean oldValue) {
    }
}
