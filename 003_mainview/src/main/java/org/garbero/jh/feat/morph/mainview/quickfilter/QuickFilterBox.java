/*
 * A toolbar that edits a QuickFilterModel through a text field and toggle buttons for match mode,
 * regex, ignoring diacritics and continuous filtering, and tells registered ActionListeners when a
 * filter should run. User input goes into the model: document edits set the text and buttons set
 * their flags. The model's property-change events come back through ModelListener, which reloads
 * the matching widget so the view also shows side effects the model applied, such as the mode
 * switching when regex is turned on. A filter is requested when Enter is pressed, or after any
 * model change while continuous mode is on, and is sent only if checkText accepts the text.
 * initComponents must run before the text colour is captured and before loadAll copies the initial
 * model state into the widgets.
 */
package org.garbero.jh.feat.morph.mainview.quickfilter;

import com.google.common.base.Objects;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.garbero.jh.feat.morph.util.MNbUtil;
import org.garbero.jh.util.Logger;
import org.garbero.jh.util.gui.SimpleDocListener;

/**
 * A filter box with text, etc.
 *
 */
public class QuickFilterBox extends JToolBar {

    private static final Logger log = Logger.getLogger(QuickFilterBox.class);
    /**
     * Supplies the button labels and tooltips read in initComponents; a missing key makes
     * getString throw MissingResourceException while the box is being built.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(QuickFilterBox.class);

    private JTextField filterTextBox;
    /**
     * Restored by loadText whenever checkText accepts the text, replacing the red used for an
     * invalid regex.
     */
    private final Color normalFilterBoxColor;

    /**
     * Makes the exact, prefix and contains buttons mutually exclusive; the regex,
     * ignore-diacritics and continuous toggles stay outside the group.
     */
    private ButtonGroup modeGroup;
    private JToggleButton containsModeButton;
    private JToggleButton exactModeButton;
    private JToggleButton prefixModeButton;
    private JToggleButton contFilterToggle;
    private JToggleButton regexModeButton;
    private JToggleButton ignoreDiaButton;
    private final QuickFilterModel model;

    /** Holds the registered listeners. */
    protected final EventListenerList listenerList = new EventListenerList();

    public QuickFilterBox() {
        model = new QuickFilterModel();
        initComponents();
        // Read only after initComponents, which creates the text field; reading it earlier would
        // throw NullPointerException.
        normalFilterBoxColor = this.filterTextBox.getForeground();
        setRollover(true);
        setBorderPainted(false);
        ModelListener modelListener = new ModelListener();
        model.addPropertyChangeListener(modelListener);

        // Enter requests a filter whether or not continuous mode is on.
        filterTextBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                filterRequested();
            }
        });
        loadAll();
    }

    // run filter if text is not regex or valid regex
    private void filterRequested() {
        if (checkText()) {
            fireActionPerformed();
        }
    }

    /**
     * Adds an {@code ActionListener} notified when filtering is requested.
     *
     * @param     l the {@code ActionListener} to be added
     */
    public void addActionListener(ActionListener l) {
        listenerList.add(ActionListener.class, l);
    }

    public void removeActionListener(ActionListener l) {
        listenerList.remove(ActionListener.class, l);
    }

    /**
     * Notifies all listeners that have registered interest for notification on
     * this event type. The event instance is created if necessary.
     */
    protected void fireActionPerformed() {
        Object[] listeners = listenerList.getListenerList();
        ActionEvent e = null;

        // The listener array holds class and listener in pairs, so stepping back by two from the
        // end notifies the most recently added listener first; the event is created once, on the
        // first match, and shared by all listeners.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ActionListener.class) {
                if (e == null) {
                    e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "");
                }
                ((ActionListener) listeners[i + 1]).actionPerformed(e);
            }
        }
    }

    private void loadAll() {
        // Each load writes widgets only: setSelected does not fire the buttons' ActionListeners,
        // and loadText leaves the field alone when it already matches, so loading does not write
        // back into the model.
        loadText();
        loadMode();
        loadRegex();
        loadIgnoreDia();
        loadContinuous();
    }

    /**
     * Is text OK to filter now?
     *
     * @return true if non-regex text or valid regex.
     */
    private boolean checkText() {
        // With regex off any text passes; with regex on, null text passes and any other text is
        // judged by MNbUtil.checkRegex.
        return !model.isRegex() || model.getText() == null || MNbUtil.checkRegex(model.getText());
    }

    protected void loadText() {
        if (checkText()) {
            filterTextBox.setForeground(normalFilterBoxColor);
        } else {
            // Invalid regex text is only coloured, not rejected, so the model keeps it and a later
            // filter request is simply not sent.
            filterTextBox.setForeground(Color.RED);
        }
        // When the change came from typing, model and field already agree; returning here keeps
        // the caret and avoids calling setText from inside the field's own document notification,
        // which Swing rejects with IllegalStateException.
        if (Objects.equal(model.getText(), filterTextBox.getText())) {
            return; // don't touch the caret
        }
        filterTextBox.setText(model.getText());
    }

    protected void loadMode() {
        // Mode codes match the values the buttons set: 0 contains, 1 prefix, 3 exact; any other
        // value leaves the group's selection as it is.
        switch (model.getMode()) {
            case 0: // contains
                setSelected(containsModeButton, true);
                break;
            case 1: // prefix
                setSelected(prefixModeButton, true);
                break;
            case 3: // exact
                setSelected(exactModeButton, true);
                break;
            default:
                break;
        }
    }

    protected void loadRegex() {
        setSelected(regexModeButton, model.isRegex());
    }

    protected void loadIgnoreDia() {
        setSelected(ignoreDiaButton, model.isIgnoreDia());
    }

    protected void loadContinuous() {
        setSelected(contFilterToggle, model.isContinuous());
    }

    /**
     * Skips the call when nothing changes; JToggleButton.setSelected fires item and change events
     * but not ActionListeners, so the model setters wired below are not called back.
     */
    private static void setSelected(JToggleButton button, boolean value) {
        if (button.isSelected() == value) {
            return;
        }
        button.setSelected(value);
    }

    /**
     * Builds the widgets and wires each one to its model setter; the order of the add calls sets
     * the toolbar order: text field, exact, prefix, contains, regex, ignore-diacritics,
     * continuous.
     */
    private void initComponents() {
        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        filterTextBox = new JTextField();
        modeGroup = new ButtonGroup();
        containsModeButton = new JToggleButton();
        exactModeButton = new JToggleButton();
        prefixModeButton = new JToggleButton();
        regexModeButton = new JToggleButton();
        ignoreDiaButton = new JToggleButton();
        contFilterToggle = new JToggleButton();

        add(this.filterTextBox);
        // Every insert or removal pushes the whole field text into the model, which fires a text
        // event and, in continuous mode, a filter request.
        this.filterTextBox.getDocument().addDocumentListener(new SimpleDocListener() {
            @Override
            public void textUpdated() {
                model.setText(filterTextBox.getText());
            }
        });

        modeGroup.add(exactModeButton);
        Mnemonics.setLocalizedText(exactModeButton, bundle.getString("QuickFilterBox.exactModeButton.text")); // NOI18N
        exactModeButton.setToolTipText(bundle.getString("QuickFilterBox.exactModeButton.toolTipText")); // NOI18N
        exactModeButton.setFocusable(false);
        exactModeButton.setHorizontalTextPosition(SwingConstants.CENTER);
        exactModeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        exactModeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Exact is the only mode in which the model keeps regex on; choosing prefix or
                // contains clears regex first.
                model.setMode(3);
            }
        });
        add(this.exactModeButton);

        modeGroup.add(prefixModeButton);
        Mnemonics.setLocalizedText(prefixModeButton, bundle.getString("QuickFilterBox.prefixModeButton.text")); // NOI18N
        prefixModeButton.setToolTipText(bundle.getString("QuickFilterBox.prefixModeButton.toolTipText")); // NOI18N
        prefixModeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                model.setMode(1);
            }
        });
        add(this.prefixModeButton);

        modeGroup.add(containsModeButton);
        Mnemonics.setLocalizedText(containsModeButton, bundle.getString("QuickFilterBox.containsModeButton.text")); // NOI18N
        containsModeButton.setToolTipText(bundle.getString("QuickFilterBox.containsModeButton.toolTipText")); // NOI18N
        containsModeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                model.setMode(0);
            }
        });
        add(this.containsModeButton);

        Mnemonics.setLocalizedText(regexModeButton, bundle.getString("QuickFilterBox.regexModeButton.text")); // NOI18N
        regexModeButton.setToolTipText(bundle.getString("QuickFilterBox.regexModeButton.toolTipText")); // NOI18N
        regexModeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The button has already toggled when this runs; turning regex on also makes the
                // model clear ignore-diacritics and switch to mode 3, and those events update the
                // other buttons.
                model.setRegex(regexModeButton.isSelected());
            }
        });
        add(this.regexModeButton);

        Mnemonics.setLocalizedText(ignoreDiaButton, bundle.getString("QuickFilterBox.ignoreDiaButton.text")); // NOI18N
        ignoreDiaButton.setToolTipText(bundle.getString("QuickFilterBox.ignoreDiaButton.toolTipText")); // NOI18N
        ignoreDiaButton.setFocusable(false);
        ignoreDiaButton.setHorizontalTextPosition(SwingConstants.CENTER);
        ignoreDiaButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        ignoreDiaButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Turning this on makes the model clear regex first, and the regex event unselects
                // that button.
                model.setIgnoreDia(ignoreDiaButton.isSelected());
            }
        });
        add(this.ignoreDiaButton);

        Mnemonics.setLocalizedText(contFilterToggle, bundle.getString("QuickFilterBox.contFilterToggle.text")); // NOI18N
        contFilterToggle.setToolTipText(bundle.getString("QuickFilterBox.contFilterToggle.toolTipText")); // NOI18N
        contFilterToggle.setFocusable(false);
        contFilterToggle.setHorizontalTextPosition(SwingConstants.CENTER);
        contFilterToggle.setVerticalTextPosition(SwingConstants.BOTTOM);
        contFilterToggle.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                model.setContinuous(contFilterToggle.isSelected());
            }
        });
        add(this.contFilterToggle);
    }

    public JTextField getFilterTextBox() {
        return filterTextBox;
    }

    public JToggleButton getRegexModeButton() {
        return regexModeButton;
    }

    public JToggleButton getIgnoreDiaButton() {
        return ignoreDiaButton;
    }

    /**
     * The model is created by this box; callers changing it directly still update the widgets
     * through ModelListener.
     */
    public QuickFilterModel getModel() {
        return model;
    }

    /**
     * Reloads only the widget for the property that changed, then asks for a filter if continuous
     * mode is on.
     */
    private class ModelListener extends PropertyChangeListenerAdapter {

        @Override
        protected void textChanged(String newValue, String oldValue) {
            loadText();
            actionNotify();
        }

        @Override
        protected void modeChanged(int newValue, int oldValue) {
            loadMode();
            actionNotify();
        }

        @Override
        protected void regexChanged(boolean newValue, boolean oldValue) {
            loadRegex();
            actionNotify();
        }

        @Override
        protected void ignoreDiaChanged(boolean newValue, boolean oldValue) {
            loadIgnoreDia();
            actionNotify();
        }

        @Override
        protected void continuousChanged(boolean newValue, boolean oldValue) {
            loadContinuous();
            actionNotify();
        }

        /**
         * Reads the current continuous flag, so turning continuous on triggers a filter and
         * turning it off does not. One click can fire several events: enabling regex from contains
         * mode with ignore-diacritics on fires ignoreDia, mode and regex events, so up to three
         * filter requests.
         */
        private void actionNotify() {
            if (model.isContinuous()) {
                QuickFilterBox.this.filterRequested();
            }
        }
    }

}
