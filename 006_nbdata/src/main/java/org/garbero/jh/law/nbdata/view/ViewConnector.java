/*
 * Keeps a view in step with the layer of type L and the Current selection found in the global
 * action context, and republishes both in the view's own lookup next to a navigator hint for the
 * given MIME type. The constructor only prepares the lookup results; init starts following layers,
 * and the selection is followed only while a layer is present. When the layer instance changes,
 * layerChanged runs first, then the selection is refreshed and locChanged runs if it changed.
 * Subclasses implement these two hooks.
 */
package org.garbero.jh.law.nbdata.view;

import com.google.common.base.Preconditions;

import org.netbeans.spi.navigator.NavigatorLookupHint;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Utilities;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.garbero.jh.pml.Layer;
import org.garbero.jh.pml.event.DataEvent;
import org.garbero.jh.pml.event.DataListener;

public abstract class ViewConnector<L extends Layer<?>> implements DataListener {
  /** current layer edited by this view */
  protected L curLayer;
  /** current Locs selected in other views */
  protected Current curLocs;

  protected final Lookup lookup;

  /** content of the local lookup */
  protected InstanceContent lookupContent;

  protected Lookup.Result<L> layerLookup;
  protected Lookup.Result<Current> locLookup;

  /** listener for changes in current layer */
  protected LookupListener layerLookupListener = new LookupListener() {
    @Override
    public void resultChanged(LookupEvent e) {
      layerLookupChanged();
    } ;
  };

  /** listener for changes in current Locs */
  protected LookupListener locLookupListener = new LookupListener() {
    @Override
    public void resultChanged(LookupEvent e) {
      locLookupChanged();
    };
  };

  public ViewConnector(Class<L> layerClazz, final String mime) {
    this(layerClazz,mime,null,null);
  }

  public ViewConnector(Class<L> layerClazz, final String mime, Lookup injectedLookup, InstanceContent injectedContent) {
    // Either the caller supplies a lookup together with the content backing it, or both are
    // created here, so lookupContent always feeds lookup.
    Preconditions.checkArgument((injectedLookup == null) == (injectedContent == null), "Either both null, or both injected");
    if (injectedContent == null) {
      this.lookupContent =  new InstanceContent();
      this.lookup = new AbstractLookup(lookupContent);
    } else {
      this.lookupContent = injectedContent;
      this.lookup = injectedLookup;
    }

    // The hint advertises mime as this view's content type to the navigator.
    this.lookupContent.add(new NavigatorLookupHint() {
      @Override
      public String getContentType() {
        return mime;
      }
    });

    // These results report nothing until listeners are added in init and layerLookupChanged.
    this.layerLookup = Utilities.actionsGlobalContext().lookupResult(layerClazz);
    this.locLookup = Utilities.actionsGlobalContext().lookupResult(Current.class);
  }

  public void init() {
    layerLookup.addLookupListener(layerLookupListener);
    // Called directly so a layer already in the context before init is picked up.
    layerLookupChanged();
  }

  /** called when curLayer changes to a different instance */
  public abstract void layerChanged();

  /** called when curLocs changes to a different instance */
  public abstract void locChanged();

  protected void layerLookupChanged() {
    Layer<?> old = curLayer;
    // With no layer, curLayer becomes null, the old layer is detached and removed from the local
    // lookup, and selection changes stop being followed, while curLocs keeps its last value.
    if (layerLookup.allInstances().isEmpty()) {
       curLayer = null;
       if (old != curLayer) {
         if (old != null) old.removeChangeListener(this);
         replaceInLookup(old, curLayer);
         layerChanged();
         locLookup.removeLookupListener(locLookupListener);
       }
    } else {
      // When several layers are in the context, only the first instance is used.
      curLayer = layerLookup.allInstances().iterator().next();
      if (old != curLayer) {
        if (old != null) old.removeChangeListener(this);
        replaceInLookup(old, curLayer);
        layerChanged();
        // Removed first, so switching between layers keeps a single listener.
        locLookup.removeLookupListener(locLookupListener);
        locLookup.addLookupListener(locLookupListener);
        locLookupChanged();
        // Attached last, after the hooks have run for the new layer; handleChange receives its
        // events from here on.
        curLayer.addChangeListener(this);
      }
    }
  }

  protected void locLookupChanged() {
    Current old = curLocs;
    if (locLookup.allInstances().isEmpty()) {
      // An absent selection maps to the shared EMPTY, so curLocs is non-null after the first
      // refresh.
      curLocs = Current.EMPTY;
    } else {
      curLocs = locLookup.allInstances().iterator().next();
    }

    // Identity, not equals, decides a change; locChanged runs before the local lookup is updated,
    // so it sees the new curLocs while the lookup still holds the old one.
    if (old != curLocs) {
      locChanged();
      replaceInLookup(old, curLocs);
    }
  }

  public <T> void replaceInLookup(T oldObj, T newObj) {
    // Example: old null and new a layer only adds it, and passing the same reference twice changes
    // nothing.
    if (oldObj==newObj) return;
    if (oldObj!=null) lookupContent.remove(oldObj);
    if (newObj!=null) lookupContent.add(newObj);
  }

  /**
   * Called for changes of the current layer, to which this connector registers itself.
   */
  @Override
  public void handleChange(DataEvent<?> changeEvent) {
    // content changes are ignored
  }


  public L getCurLayer() { return curLayer; }
  public Current getCurLocs() { return curLocs; }

  public Lookup getLookup() { return lookup; }
  public InstanceContent getLookupContent() { return lookupContent; }

}
