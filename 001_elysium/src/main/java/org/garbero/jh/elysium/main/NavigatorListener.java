/*
 * Callback that Navigator invokes with the old and new sentence on selection changes.
 */
package org.garbero.jh.elysium.main;

import java.util.EventListener;

public interface NavigatorListener extends EventListener{
    public void currentFormChanged(CurrentItemChangedEvent aEvent);
    

}
