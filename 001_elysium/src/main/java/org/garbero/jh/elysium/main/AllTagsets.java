/*
 * Builds and holds the lists of syntactic and morphological tagsets the application offers, and
 * picks an editor component for a given tagset. The constructor fills both lists once, in a fixed
 * order, using factory methods that fill atomic tagsets tag by tag, each tag with a code and a
 * description. The accessors hand out these same live lists, so a caller that adds or removes
 * entries changes what every other user of the instance sees. The editor methods choose a
 * component by whether the tagset reports itself as atomic or positional.
 */
package org.garbero.jh.elysium.main;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextArea;

import org.garbero.jh.elysium.main.tagset.AtomicTagEditor;
import org.garbero.jh.elysium.main.tagset.PositionalTagEditor;
import org.garbero.jh.elysium.main.tagset.SmallAtomicTagEditor;
import org.garbero.jh.elysium.main.tagset.TagEditor;
import org.garbero.jh.elysium.main.tagset.TagsetX;
import org.garbero.net.jh.tagset.AtomicTagset;
import org.garbero.net.jh.tagset.SimpleAtomicTagset;
import org.garbero.net.jh.tagset.Tagset;

public class AllTagsets
{

  /* singleton */
  private static final AllTagsets singleton = new AllTagsets();

  public static AllTagsets getDef() {
    return singleton;
  }

  /**
   * Both lists are final references but stay mutable; their order is the order of the
   * constructor's add calls.
   */
  private final List<Tagset<?>> synTagsets = new ArrayList<Tagset<?>>(),
         morphTagsets = new ArrayList<Tagset<?>>();


  public AllTagsets() {
    // Order matters to anything that picks entries by index: the two factory tagsets come first,
    // then the test entries.
    synTagsets.add(czSchoolSynTs());
    synTagsets.add(pennSynTs());
    synTagsets.add(new SimpleAtomicTagset("test-pdt-fncs", "test", null, null).addAll(
           new String[] { "unknown", "pred", "act", "pat", "attrAdv"}));
      synTagsets.add(new SimpleAtomicTagset("test-pdt-fncs", "test", null, null).addAll(
          new String[] { "unknown", "pred", "act", "pat", "attrAdv"}));
    // TagsetX is built with no arguments, unlike the atomic tagsets, which are named and filled in
    // place.
    morphTagsets.add(new TagsetX());
    morphTagsets.add(pennMorphTs());
    morphTagsets.add(new SimpleAtomicTagset("test-morph", "test", null, null).addAll(
       new String[] { "cze", "??", "AA", "BB", "CC"}));
  }

  /**
   * Each call builds and fills a fresh tagset, so two calls give distinct objects; "?" is added
   * first here, as in the other factory methods.
   */
  public Tagset<?> czSchoolSynTs() {
    SimpleAtomicTagset ts = new SimpleAtomicTagset("ufal.mff.cuni.cz/czSchoolSyn",
      "Czech School Syntactic Tagset", "syntax", "cze");
    ts.add("?",  "nespecifikován");
    ts.add("Přís", "přísudek"); ts.add("Přj", "jmenný přísudek");
    ts.add("Přj-spn", "jmenný přísudek se sponou");
    ts.add("Po", "podmět"); ts.add("Pt", "předmět");
    ts.add("Pk", "přívlastek");
    ts.add("Pu-č", "příslovečné určení času");
    ts.add("Pu-m", "příslovečné určení místa");
    ts.add("Pu-zp", "příslovečné určení způsobu");
    ts.add("Pu-míra", "příslovečné určení míry");
    ts.add("Pu-pros", "příslovečné určení prostředku");
    ts.add("Pu-příč", "příslovečné určení příčiny");
    ts.add("Pu-účel", "příslovečné určení účelu");
    ts.add("Pu-podm", "příslovečné určení podmínky");
    ts.add("Pu-příp", "příslovečné určení přípustky");
    ts.add("Pu", "příslovečné určení");
    ts.add("Do",  "doplněk");
    return ts;
  }

  public Tagset<?> pennSynTs() {
    // Typed as the AtomicTagset interface here, while the other factories keep the concrete
    // SimpleAtomicTagset; the add calls are the same either way.
    AtomicTagset ts = new SimpleAtomicTagset("www.cis.upenn.edu/~treebank/syn",
      "Penn Treebank Syntactic Tagset", "syntax", "eng");
    ts.add("?",  "unknown");
    ts.add("ADJP", "Adjective phrase"); ts.add("ADVP", "Adverb phrase");
    ts.add("NP", "Noun phrase");
    ts.add("PP", "Prepositional phrase");
    ts.add("S", "Simple declarative clause");
    ts.add("SBAR", "Clause introduced by subordinating conjunction or zero variant of that "); 
    ts.add("SBARQ", "Direct question introduced by wh-word or wh-phrase");
    ts.add("SINV", "Declarative sentence with subject-aux inversion");
    ts.add("SQ", "Subconstituent of SBARQ excluding wh-word or wh-phrase"); 
    ts.add("VP", "Verb phrase");
    ts.add("WHADVP", "Wh-adverb phrase"); 
    ts.add("WHNP", "Wh-noun phrase");
    ts.add("WHPP", "Wh-prepositional phrase");
    ts.add("X", "Constituent of unknown or uncertain category");
    return ts;
  }

  /**
   * Lists the Penn Treebank part-of-speech tags, punctuation tags included. Codes such as "PRP$"
   * and "``" are literal tag strings; the backslash only escapes the straight double quote in
   * Java.
   */
  public Tagset<?> pennMorphTs() {
    SimpleAtomicTagset ts = new SimpleAtomicTagset("www.cis.upenn.edu/~treebank/morph",
      "Penn Treebank POS Tagset", "morph", "eng");
    ts.add("?",  "unknown");
    ts.add("CC",   "Coordinating conjunction");
		ts.add("CD",   "Cardinal number");
		ts.add("DT",   "Determiner");
		ts.add("EX",   "Existential there");
		ts.add("FW",   "Foreign word");
		ts.add("IN",   "Preposition/subord. conjunction");
		ts.add("JJ",   "Adjective");
		ts.add("JJR",  "Adjective, comparative");
		ts.add("JJS",  "Adjective, superlative");
		ts.add("LS",   "List item marker");
		ts.add("MD",   "Modal");
		ts.add("NN",   "Noun, singular or mass");
		ts.add("NNS",  "Noun, plural");
		ts.add("NNP",  "Proper noun, singular");
		ts.add("NNPS", "Proper noun, plural");
		ts.add("PDT",  "Predeterminer");
		ts.add("POS",  "Possessive ending");
		ts.add("PRP",  "Personal pronoun");
		ts.add("PRP$", "Possessive pronoun");
		ts.add("RB",   "Adverb");
		ts.add("RBR",  "Adverb, comparative");
		ts.add("RBS",  "Adverb, superlative");
		ts.add("RP",   "Particle");
		ts.add("SYM",  "Symbol");
		ts.add("TO",   "to");
		ts.add("UH",   "Interjection");
		ts.add("VB",   "Verb, base form");
		ts.add("VBD",  "Verb, past tense");
		ts.add("VBG",  "Verb, gerund/present participle");
		ts.add("VBN",  "Verb, past participle");
		ts.add("VBP",  "Verb, non-3rd ps. sing. present");
		ts.add("VBZ",  "Verb, 3rd ps. sing. present");
		ts.add("WDT",  "wh-determiner");
		ts.add("WP",   "wh-pronoun");
		ts.add("WP$",  "Possessive wh-pronoun");
		ts.add("WRB",  "wh-adverb");
		ts.add("#",    "Pound sign");
		ts.add("$",    "Dollar sign");
		ts.add(".",    "Sentence-final punctuation");
		ts.add(",",    "Comma");
		ts.add(":",    "Colon, semi-colon");
		ts.add("(",    "Left bracket character");
		ts.add(")",    "Right bracket character");
		ts.add("\"",   "Straight double quote");
		ts.add("`",    "Left open single quote");
		ts.add("``",   "Left open double quote");
		ts.add("'",    "Right close single quote");
		ts.add("''",   "Right close double quote");
    return ts;
  }


  /**
   * Returns the internal list itself, not a copy, so changes made through it affect the shared
   * instance.
   */
  public List<Tagset<?>> synTagsets() { return synTagsets; }

  public List<Tagset<?>> morphTagsets() { return morphTagsets; }


  /**
   * Atomic is tested before positional, so a tagset reporting both gets an atomic editor. One
   * reporting neither causes a RuntimeException with no message, and a null argument fails on the
   * first call.
   */
  public TagEditor getTagEditor(final Tagset<?> aTagset) {
    if (aTagset.isAtomic()) return new AtomicTagEditor(aTagset.asAtomic());
    if (aTagset.isPositional()) return new PositionalTagEditor(aTagset.asPositional());
    throw new RuntimeException();
  }

  /**
   * Same dispatch as getTagEditor, but with the small atomic editor; positional tagsets get the
   * same PositionalTagEditor from both methods.
   */
  public TagEditor getSmallTagEditor(final Tagset<?> aTagset) {
    if (aTagset.isAtomic()) return new SmallAtomicTagEditor(aTagset.asAtomic());
    if (aTagset.isPositional()) return new PositionalTagEditor(aTagset.asPositional());
    throw new RuntimeException();
  }


  public JComponent getTagsetEditor(final Tagset<?> aTagset) {
    return new JTextArea();
  }


}
