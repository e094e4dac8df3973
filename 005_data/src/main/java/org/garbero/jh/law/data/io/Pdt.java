/*
 * Holds public string constants for a PML namespace address and the file names of its w, m, a and
 * t data schemas.
 */
package org.garbero.jh.law.data.io;

public class Pdt {

    public static final String cNameSpace = "http://ufal.mff.cuni.cz/pdt/pml/";
    public static final String cWSchema = "wdata_schema.xml";
    public static final String cMSchema = "mdata_schema.xml";
    public static final String cASchema = "adata_schema.xml";
    public static final String cTSchema = "tdata_schema.xml";

}
