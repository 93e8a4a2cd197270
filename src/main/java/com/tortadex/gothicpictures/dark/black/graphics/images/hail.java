/*
 * Parses one comma-separated line into six long values, a lowercase keyword and a suffix, removing
 * spaces from each field first. Any failure leaves every field at 0 or "" instead of throwing.
 */
package com.tortadex.gothicpictures.dark.black.graphics.images;

@SuppressWarnings("ALL")
public class hail {
    long first;
    long second;
    long third;
    long fourth;
    long minimum;
    long fifth;
    String keyword;
    String suffix;

    /**
     * Needs at least eight comma-separated fields, with spaces stripped from each. Fields 0 to 5
     * must be numeric. Otherwise every field falls back to 0 or "".
     */
    public hail(String csv) {
        // split drops trailing empty fields, so "1,2,3,4,5,6,a," yields seven fields and takes the
        // fallback. Fields past the eighth are ignored.
        String[] fields = csv.split(",");
        if (fields.length > 7) {
            if (isNumeric(fields[0].replace(" ", "")) && isNumeric(fields[1].replace(" ",""))
                    && isNumeric(fields[2].replace(" ","")) && isNumeric(fields[3].replace(" ",""))
                    && isNumeric(fields[4].replace(" ","")) && isNumeric(fields[5].replace(" ",""))) {
                first = Long.parseLong(fields[0].replace(" ",""));
                second = Long.parseLong(fields[1].replace(" ",""));
                third = Long.parseLong(fields[2].replace(" ",""));
                fourth = Long.parseLong(fields[3].replace(" ",""));
                minimum = Long.parseLong(fields[4].replace(" ",""));
                // Clamped only on the parsed path, where "0" becomes 1; the fallback leaves
                // minimum at 0.
                if (minimum < 1) minimum = 1;
                fifth = Long.parseLong(fields[5].replace(" ",""));
                keyword = fields[6].replace(" ", "").toLowerCase();
                suffix = fields[7].replace(" ", "");
            } else {
                first = 0;
                second = 0;
                third = 0;
                fourth = 0;
                minimum = 0;
                fifth = 0;
                keyword = "";
                suffix = "";
            }
        } else {
            first = 0;
            second = 0;
            third = 0;
            fourth = 0;
            minimum = 0;
            fifth = 0;
            keyword = "";
            suffix = "";
        }
    }

    /**
     * Returns true when Long.parseLong accepts the text. A leading sign passes, while decimals or
     * values beyond the long range fail.
     */
    public boolean isNumeric(String s) {
        try {
            Long.parseLong(s);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
