/*
 * Event reporting that a Navigator's current sentence changed, carrying the previous and the new
 * sentence, with the navigator as its source.
 */
package org.garbero.jh.elysium.main;

import java.util.EventObject;

import org.garbero.jh.elysium.data.Sentence;

public class CurrentItemChangedEvent extends EventObject {

  private Sentence oldSentence, newSentence;

  public CurrentItemChangedEvent(final Navigator aNavigator, final Sentence aOld, final Sentence aNew) {
    super(aNavigator);
    oldSentence = aOld;
    newSentence = aNew;
  }

  /**
   * The cast holds because the only constructor takes a Navigator as the source.
   */
  public Navigator getNavigator() { return (Navigator)super.getSource(); }

  public Sentence getNewSentence() { return newSentence; }

  public Sentence getOldSentence() { return oldSentence; }

  public String toString() {
    return "CurrentItemChangedEvent [ navigator/source="+getSource()+" new= "+newSentence+" old= "+oldSentence+" ]";
  }

}
