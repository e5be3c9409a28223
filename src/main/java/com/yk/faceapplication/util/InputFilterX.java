package com.yk.faceapplication.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制身份证输入最多18位，并将小写x转为大写X
 */
public class InputFilterX implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Rejects the whole insertion when the existing text, less the replaced part, plus
            // the inserted text would exceed 18 characters.
            if (dest.toString().length() - (dend - dstart) + source.toString().length() > 18) {
                return "";
            }
            // Only an insertion of exactly "x" becomes "X". Returning null accepts the input
            // unchanged.
            if (source.toString().equals("x")) {
                return "X";
            }
        } catch (NumberFormatException e) {
        }
        return null;
    }
}
