/*
 * A plain data record of public long and String fields, filled by Gson from the JSON kept under
 * "dwarf". nobody reads slips21, slips22 and slips23 from it as the url, message and action it
 * passes to excalibur.
 */
package com.tortadex.gothicpictures.dark.black.graphics.images;

@SuppressWarnings("ALL")
public class taranga {
    public long enable;
    public long career;
    public long indrasena;
    public long wade;
    public long angular;

    public String slips11;
    public String slips12;
    public String slips13;
    public String slips14;
    public String slips21;
    public String slips22;
    public String slips23;
    public String slips24;
    public String slips31;
    public String slips32;
    public String slips33;
    public String slips34;

    public String slips15;
    public String slips16;
    public String slips25;
    public String slips26;
    public String slips35;
    public String slips36;


    public String smarter;
    public String hints;
    public String samuel;
    public String camden;
}
