/*
 * Holds the quick filter settings and fires a property-change event from each hand-written setter
 * whenever a value actually changes. The setters keep two rules: regex is on only in mode 3, and
 * regex and ignoreDia are never on together. To keep them, one setter may call another, so a
 * single change can fire several events, with the dependent ones fired first. Lombok's @Data
 * generates the getters and any accessors not written here.
 */
package org.garbero.jh.feat.morph.mainview.quickfilter;

import com.google.common.base.Objects;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import lombok.Data;

@Data
public class QuickFilterModel {
    public static final String PROP_TEXT = "text";
    public static final String PROP_MODE = "mode";
    public static final String PROP_IGNOREDIA = "ignoreDia";
    public static final String PROP_REGEX = "regex";
    public static final String PROP_CONTINUOUS = "continuous";

    /**
     * Starts empty rather than null; setText still accepts null, and Objects.equal treats two
     * nulls as equal, so a repeated null fires nothing.
     */
    private String text = "";
    private int mode;
    private boolean ignoreDia;
    private boolean regex;
    private boolean continuous;
    private PropertyChangeSupport propertySupport = new PropertyChangeSupport(this);

    public void setText(String value) {
        if (Objects.equal(value, this.text)) {
            return;
        }
        String oldValue = this.text;
        this.text = value;
        propertySupport.firePropertyChange(PROP_TEXT, oldValue, value);
    }

    public void setMode(int value) {
        if (value == this.mode) {
            return;
        }
        // Example: with regex on in mode 3, setMode(0) first fires regex true to false, then mode
        // 3 to 0.
        if (value != 3) {
            setRegex(false); // only exact mode is capable of regex
        }
        int oldValue = this.mode;
        this.mode = value;
        propertySupport.firePropertyChange(PROP_MODE, oldValue, value);
    }

    public void setRegex(boolean value) {
        if (value == this.regex) {
            return;
        }
        if (value) {
            // Example: in mode 0 with ignoreDia on, setRegex(true) fires ignoreDia true to false,
            // then mode 0 to 3, and only then regex false to true.
            setIgnoreDia(false); // regex and ignoreDia are incompatible
            setMode(3); // only exact mode is capable of regex
        }
        boolean oldValue = this.regex;
        this.regex = value;
        propertySupport.firePropertyChange(PROP_REGEX, oldValue, value);
    }

    public void setIgnoreDia(boolean value) {
        if (value == this.ignoreDia) {
            return;
        }
        // Unlike setRegex, this clears the other flag only when turning on; turning ignoreDia off
        // leaves regex alone.
        if (value && isRegex()) {
            setRegex(false); // regex and ignoreDia are incompatible
        }
        boolean oldValue = this.ignoreDia;
        this.ignoreDia = value;
        propertySupport.firePropertyChange(PROP_IGNOREDIA, oldValue, value);
    }

    public void setContinuous(boolean value) {
        if (value == this.continuous) {
            return;
        }
        boolean oldValue = this.continuous;
        this.continuous = value;
        propertySupport.firePropertyChange(PROP_CONTINUOUS, oldValue, value);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertySupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertySupport.removePropertyChangeListener(listener);
    }
}
