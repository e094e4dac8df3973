/*
 * Models a simplified Czech morphological tagset in which a tag is an 11-character string. Each
 * character is one slot, in the order of slotAbbrs, and holds either a value code or '-'. The
 * constructor runs compile(), which turns the per-slot value lists into (code, name) pairs in vals
 * and fills the helpCz map from the short-description lists. Every slot lookup maps a slot letter
 * to a position through abbr2idx, so slotAbbrs, slotNames and the list order in compile must stay
 * aligned. getTag passes ids through makeNew, which widens older 8-character tags, and describe
 * renders a tag as space-separated short descriptions.
 */
package org.garbero.jh.elysium.main.tagset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.garbero.jh.util.Logger;
import org.garbero.jh.util.Pair;
import org.garbero.jh.util.Pairs;
import org.garbero.jh.util.col.XCols;
import org.garbero.jh.util.str.Strings;
import org.garbero.net.jh.tagset.PositionalTag;
import org.garbero.net.jh.tagset.PositionalTagset;

public class TagsetX extends PositionalTagset {
    private static final Logger log = Logger.getLogger(TagsetX.class);
    
    /**
     * Converts an old-style tag to the 11-slot version by inserting the
     * missing slots at positions 1, 2 and 9, so that we have all the tagset
     * stuff in one place.
     */
    public String makeNew(String aOld) {
        // Declared outside the try so that the catch block can print the partly built tag.
        StringBuilder sb = null;
        try {                        
            // Null, empty, "?" and inputs already 11 characters long come back unchanged; any
            // other length gets three characters inserted.
            if (aOld == null || "".equals(aOld) || slotAbbrs.length() == aOld.length() ||
                    "?".equals(aOld))
                return aOld;
            // ugly hacking below...
            //   need to add empty slots at pos 1, 2 and 9
            sb = new StringBuilder(aOld);
            // The inserted positions 1, 2 and 9 are slots p, m and b. Only a pronoun ('P') gets
            // '?' in slot p, and only a verb ('V') gets '?' in slots m and b; all others get '-'.
            // Example: "N-MS1---" becomes "N--MS1---", then "N---MS1---", then "N---MS1----".
            sb.insert(1, sb.charAt(0) == 'P' ? '?' : '-');
            sb.insert(2, sb.charAt(0) == 'V' ? '?' : '-');
            // This insert goes into the already widened string, so it needs at least 9 characters
            // there; inputs shorter than 7 characters reach the catch block.
            sb.insert(9, sb.charAt(0) == 'V' ? '?' : '-');

            return sb.toString();
        } catch (IndexOutOfBoundsException e) {
            System.out.println("Error"+e);
            e.printStackTrace();
            System.out.println("Error: "+aOld);
            System.out.println("Error: "+sb);
            // Rethrown after printing, so callers still see the failure.
            throw e;
        }
    }

    /**
     * Slot letters in tag order; its length, 11, is also the tag length that makeNew, describe and
     * the unknown tag rely on.
     */
    private final String slotAbbrs = "spmegncdtbv";
    
    private final List<String> slotNames = Arrays.asList("Slovní druh", "Druh", "Způsob", "Osoba", "Rod", "Číslo", 
                                        "Pád", "Stupeň", "Čas", "Vid", "Slovesný rod");
    /**
     * Each rule is a subPOS code followed by the letters of the slots that apply to it, as read by
     * getSlots; e.g. "Vmentbv" gives verbs the slots m, e, n, t, b and v.
     */
    private final List<String> rules = Arrays.asList("?", "Ngnc", "Agncd", "Ppgnc", "Cgnc", "Vmentbv", "f", "Dd", "R", "J", "T");

    /**
     * Each entry packs a one-character value code followed by its name; compile splits "Npodstatné
     * jm." into 'N' and "podstatné jm.".
     */
    private final List<String> subpos = Arrays.asList(
        "?Nezadáno", "Npodstatné jm.", "Apřídavné jm.", "Pzájmeno", "Cčíslovka", "Vurčité sloveso", "finfinitiv",
        "Dpříslovce", "Rpředložka", "Jspojka", "Tčástice"
    );
    private final List<String> pronType = Arrays.asList(
        "?Nezadáno", "Oosobní", "Ppřivlastňovací", "Uukazovací", "Ttázací", "Vvztažná", "Nneurčitá", "Zzáporná"
    );
    private final List<String> verbMood = Arrays.asList(
        "?Nezadáno", "Ooznamovací", "Rrozkazovací", "Ppodmiňovací"
    );

    private final List<String> person   = Arrays.asList("?Nezadáno", "11", "22", "33");
    private final List<String> gender   = Arrays.asList("?Nezadáno", "Mmužský", "Fženský", "Nstřední");
    private final List<String> number   = Arrays.asList("?Nezadáno", "Sjednotné", "Pmnožné");     
    private final List<String> xcase    = Arrays.asList("?Nezadáno", "11", "22", "33", "44", "55", "66", "77");
    private final List<String> degree   = Arrays.asList("?Nezadáno", "11", "22", "33");
    private final List<String> tense    = Arrays.asList("?Nezadáno", "Ppřítomný", "Rminulý", "Fbudoucí");
    private final List<String> verbAspect = Arrays.asList("?Nezadáno", "Ddokonávý", "Nnedokonavý");
    private final List<String> voice    = Arrays.asList("?Nezadáno", "Ačinný", "Ptrpný");

    // SHORT descriptions
    private final List<String> subposD  = Arrays.asList("??", "N1", "A2", "P3", "C4", "V5", "finf", "D6", "R7", "J8", "T9");
    /**
     * These use the same code-then-text packing but feed helpCz; a lone "?" becomes code '?' with
     * an empty description.
     */
    private final List<String> personD  = Arrays.asList("?", "11", "22", "33");
    private final List<String> genderD  = Arrays.asList("?", "Mm.r", "Fž.r", "Ns.r");
    private final List<String> numberD  = Arrays.asList("?", "Sj.č", "Pmn.č");
    private final List<String> xcaseD   = Arrays.asList("?", "11.p", "22.p", "33.p", "44.p", "55.p", "66.p", "77.p");
    private final List<String> degreeD  = Arrays.asList("?", "11.st", "22.st", "33.st");
    private final List<String> tenseD   = Arrays.asList("?", "Ppřít.č", "Rmin.č", "Fbud.č");
    private final List<String> voiceD   = Arrays.asList("?", "Ačin", "Ptrp");

    /**
     * Per-slot (code, name) lists filled by compile in slotAbbrs order, so index abbr2idx(slot)
     * selects that slot's values.
     */
    private final List<List<Pair<Character, String>>> vals = new ArrayList<>();
    
    // keys:   slotAbbr followed by val; eg.:  'sN'
    // values: short value description
    private final Map<String, String> helpCz = XCols.newHashMap();

    public TagsetX() {
        super("ufal.mff.cuni.cz/czMorphSimplified", "Simplified Czech Morphological Tagset", "morph", "cze");
        System.setProperty("org.garbero.net.jh.tagset.TagsetX.level", "999");
        compile();
        // The id has '?' in slot s and '-' in each of the other 10 slots.
        unknownTag = new PositionalTag(this, '?' + Strings.repeatChar('-', slotAbbrs.length() -1), "Unknown");
    }

    private void compile() {
        log.fine("Compiling tagset");
        // The list order here defines the vals indices and must match slotAbbrs: subpos for 's',
        // pronType for 'p', and so on to voice for 'v'.
        for (List<String> valList : Arrays.asList(subpos, pronType, verbMood, person, gender, number, xcase, degree, tense, verbAspect, voice)) {
            log.fine(" slot= %s", valList);
            List<Pair<Character, String>> curSlotVals = new ArrayList<>();
            vals.add(curSlotVals);
            for (String value : valList) {
                char valAbbr = value.charAt(0);
                String valName = value.substring(1);
                log.fine("   %s : %s", valAbbr, valAbbr + " - " + valName);
                curSlotVals.add(new Pair<>(valAbbr, valName));
            }
        }
        log.fine("Compiling tagset help");
        // Each help list is keyed by the slot letter at the same index of helpSlots. For example,
        // "N1" in subposD gives key "sN" with description "1", and "33" in personD gives "e3".
        List<List<String>> helps = Arrays.asList(subposD, personD, genderD, numberD, xcaseD, degreeD, tenseD, voiceD);
        // Letters pair with the help lists by index (s, e, g, n, c, d, t, v); slots p, m and b get
        // no help entries.
        String helpSlots = "segncdtv";
        for (int i = 0; i < helps.size(); i++) {
            String slotAbbr = String.valueOf(helpSlots.charAt(i));
            for (String val_descr : helps.get(i)) {
                char val = val_descr.charAt(0);
                String descr = val_descr.substring(1);
                helpCz.put(slotAbbr + val, descr);
            }
        }
    }

    @Override
    public PositionalTag getTag(String aId) {
        // Normalizes older tags first, and the resulting string is used for both constructor
        // arguments, so no tag built here keeps the old form.
        String id = makeNew(aId);
        return new PositionalTag(this, id, id);
    }
    
    @Override
    public List<PositionalTag> getTags() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /*  *** Slots Stuff */

    @Override
    public List<Character> getSlots(char aSubPos) {
        // Finds the rule whose first character equals the subPOS code and returns its remaining
        // slot letters; e.g. 'N' gives g, n, c.
        for (String rule : rules)
            if (rule.charAt(0) == aSubPos)
                return Strings.toList(rule.substring(1));
        // A code with no rule, such as '-', gives null.
        return null;
    }        
    
    /**
     * 
     * @param aSlotCode slot abbreviation, eg. 's', 'p'
     * @return index of the slot
     */
    @Override
    public int abbr2idx(char aSlotCode) {
        // Example: 'c' gives 6. A letter outside slotAbbrs throws IllegalArgumentException, which
        // getSlotName and getSlotVals pass on.
        if (slotAbbrs.indexOf(aSlotCode) == -1) throw new IllegalArgumentException("Wrong slot: " + aSlotCode + " (" + slotAbbrs + ")");
        return slotAbbrs.indexOf(aSlotCode);
    }
    
    /**
     * @param aSlotCode
     * @return E.g. 'Stupeň', 'Rod'
     */
    @Override
    public String getSlotName(char aSlotCode) {
        return slotNames.get(abbr2idx(aSlotCode));
    }
    
    /**
     * @param aSlotCode
     * @return pairs of value abbreviation and value name for the slot
     */
    @Override
    public List<Pair<Character, String>> getSlotVals(char aSlotCode) {
        // Returns the list stored in vals itself, so a caller's changes to it alter the tagset.
        return vals.get(abbr2idx(aSlotCode));
    }

    public List<String> getSlotValNames(char aSlotCode) {
        return Pairs.seconds(getSlotVals(aSlotCode));
    }
    
    private final PositionalTag unknownTag;

    @Override
    public PositionalTag getUnknownTag() {
        return unknownTag;
    }
    
    /**
     * Tags shorter than 11 characters give "?????", and aMaxLength -1 means no trimming. Each
     * non-'-' position is looked up in helpCz under its slot letter plus value. For example,
     * "N---MS1----" gives "1 m.r j.č 1.p", which Strings.trim then limits to aMaxLength.
     * Characters past index 10 are ignored.
     */
    public String describe(String aTag, String aLg, int aMaxLength) {
        if (aTag.length() < slotAbbrs.length())
            return "?????";
        
        if (aMaxLength == -1)
            return describe(aTag, aLg);
        
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < slotAbbrs.length(); i++) {
            char val = aTag.charAt(i);
            if (val != '-') {
                String slotAbbr = String.valueOf(slotAbbrs.charAt(i));
                String descr = helpCz.get(slotAbbr + val);
                if (sb.length() > 0)
                    sb.append(' ');
                sb.append(descr);
            }
        }
        return Strings.trim(sb.toString(), aMaxLength);
    }
    
    /**
     * Same lookup loop as the public overload, but it returns the full string with no length
     * limit.
     */
    private String describe(String aTag, String aLg) {
        if (aTag.length() < slotAbbrs.length())
            return "?????";
        
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < slotAbbrs.length(); i++) {
            char val = aTag.charAt(i);
            if (val != '-') {
                String slotAbbr = String.valueOf(slotAbbrs.charAt(i));
                String descr = helpCz.get(slotAbbr + val);
                if (sb.length() > 0)
                    sb.append(' ');
                sb.append(descr);
            }
        }
        return sb.toString();
    }
}
