/*
 * Holds an immutable selection of LTs items and a focused one, and applies additions, selections
 * and lemma/tag changes to all items at once through the layer's methods. Each edit returns false,
 * or an empty list, on an empty selection. The select and lemma/tag methods also refuse a
 * selection that is not homogenous, meaning every item has the same number of Lts and matches the
 * first item position by position under equalsOnItem. Homogeneity is computed on first use and
 * cached, and handleChange clears the cache so the next query recomputes it.
 */
package org.garbero.jh.law.nbdata.view;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import lombok.Data;

import org.garbero.jh.law.data.m.LTs;
import org.garbero.jh.law.data.m.Lt;
import org.garbero.jh.pml.event.DataEvent;
import org.garbero.jh.pml.event.DataListener;
import org.garbero.jh.util.Logger;

@Data
public class Current implements DataListener {

  private static final Logger log = Logger.getLogger(Current.class);

  /**
   * ViewConnector falls back to this shared instance when no Current is published, so an absent
   * selection is seen as empty rather than null.
   */
  public static final Current EMPTY = new Current(ImmutableList.of(),null);

  /** All currently selected LTs's (nodes) */
  private final ImmutableList<LTs> items;
  /** The focused LTs (node) */
  private final LTs main;

  /**
   * Cached result of calculateHomogeniity; null means not yet computed or cleared by handleChange.
   */
  private Boolean homogenous = null;


  public boolean isEmpty() {
    return items.isEmpty();
  }

  public boolean isSingleton() {
    return items.size()==1;
  }

  public int size() {
    return items.size();
  }

  /**
   * Requires that selection is a singleton
   */
  public LTs single() {
    Preconditions.checkState(isSingleton());
    return one();
  }

  /**
   * Requires that selection is not empty
   */
  public LTs one() {
    // On an empty selection iterator().next() throws NoSuchElementException, so callers must check
    // isEmpty first.
    return items.iterator().next();
  }

  public boolean isHomogenous() {
    if (homogenous == null) homogenous = calculateHomogeniity();
    return homogenous;
  }

  private boolean calculateHomogeniity() {
    // Zero or one item counts as homogenous with nothing to compare.
    if (size() <= 1) return true;
    Iterator<? extends LTs> it = items.iterator();
    // Every other item is compared with this first one only, so the check makes one pass over the
    // items.
    LTs sample = it.next();
    while (it.hasNext()) {
      LTs other = it.next();
      if (!compatible(sample, other))
        return false;
    }
    return true;
  }

  private static boolean compatible(LTs first, LTs second) {
    // Example: items holding 2 and 3 Lts fail here before any Lt is compared.
    if (first.size() != second.size()) return false;
    for (int i=0; i<first.size(); i++) {
      Lt firstLt = first.get(i);
      Lt secondLt = second.get(i);
      if (!firstLt.equalsOnItem(secondLt))
        return false;
    }
    return true;
  }

  @Override
  public void handleChange(DataEvent<?> event) {
    this.homogenous = null;
  }

  public List<Lt> ltAdd(String src, String lemma, String tag, boolean selectAdded) {
    if (items.isEmpty()) return Collections.emptyList();
    // The first item's layer performs the add for the whole selection.
    LTs one = items.iterator().next();

    // A single item goes through the per-LTs overload, and its one returned Lt is wrapped in a new
    // list; larger selections use the overload that takes all items.
    if (items.size() == 1) {
      List<Lt> added = new ArrayList<Lt>();
      Lt lt = one.getLayer().ltAdd(one, src, lemma, tag, selectAdded, null, null);
      added.add(lt);
      return added;
    }

    return one.getLayer().ltAdd(items, src, lemma, tag, selectAdded, null, null);
  }

  public boolean ltSelectAll(boolean sel) {
    if (items.isEmpty()) return false;
    LTs one = items.iterator().next();

    one.getLayer().ltSelectAll(items, sel, null, null);
    return true;
  }

  public boolean ltSelect(Lt lt, boolean sel) {
    if (items.isEmpty()) return false;
    // A selection whose items differ in Lt layout is left untouched and false is returned.
    if (!isHomogenous()) return false;

    // Unlike ltAdd and ltSelectAll, this and the methods below use lt's layer rather than the
    // first item's.
    lt.getLayer().ltSelect(items, lt, sel, null, null);
    return true;
  }

  public boolean ltSelectOnly(Lt lt) {
    if (items.isEmpty()) return false;
    if (!isHomogenous()) return false;

    lt.getLayer().ltSelectOnly(items, lt, null, null);
    return true;
  }

  public boolean ltSetLemmaTag(Lt lt, String lemma, String tag) {
    if (items.isEmpty()) return false;
    if (!isHomogenous()) return false;

    lt.getLayer().ltSetLemmaTag(items, lt.getLemma(), lt.getTag(), lemma, tag, null, null);
    return true;
  }

  @Override public String toString() {
    Iterable<String> forms = Iterables.transform(items,new Function<LTs,String>(){
      @Override
      public String apply(LTs lt) { return lt.getForm(); }
    });
    // The empty selection has no focused item and shows "-" in its place.
    return (main == null ? "-" : main.getForm())+" ["+Joiner.on(',').join(forms)+"]";
  }
}
