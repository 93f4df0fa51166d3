/*
 * Builds SpannableStrings that show a player's name with the last-name part in bold.
 */
package com.sap.opentennis.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

public class PlayerUtils {

    public static SpannableString getStyledFirstAndLastName(String fullName) {
        String firstName;
        String secondName;

        // Splits at the first space only, so "Ann Lee Smith" gives first name "Ann" and last name
        // "Lee Smith"; with no space the whole string becomes the last name and the first name is
        // empty.
        int pos = fullName.indexOf(" ");
        firstName = pos != -1 ? fullName.substring(0, pos) : "";
        secondName = pos != -1 ? fullName.substring(pos + 1) : fullName;

        return getStyledFirstAndLastName(firstName, secondName);
    }

    public static SpannableString getStyledFirstAndLastName(String name, String lastName) {
        int len1 = name.length();
        int len2 = lastName.length();
        SpannableString ss = new SpannableString(name + " " + lastName);
        // The bold span starts just after the joining space, at len1 + 1, and runs to the end.
        ss.setSpan(new StyleSpan(Typeface.BOLD), len1+1, len1+len2+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static SpannableString getStyledInitialAndLastName(String fullName) {
        SpannableString finalStyledName;
        // first initial followed by the bold last name(s)
        if (fullName == null) {
            finalStyledName = new SpannableString("");
        } else {
            finalStyledName = new SpannableString(fullName);
            // Strings of two characters or fewer, or without a space, are returned unchanged and
            // without bold; "Ann Lee" becomes "A Lee" with "Lee" bold from index 2.
            if(fullName.length() > 2) {
                int wsIndex = fullName.indexOf(" ");

                if(wsIndex != -1) {
                    String firstInitial = fullName.substring(0, 1);
                    String lastName = fullName.substring(wsIndex);

                    finalStyledName = new SpannableString(firstInitial + lastName);
                    finalStyledName.setSpan(new StyleSpan(Typeface.BOLD), 2, finalStyledName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return finalStyledName;
    }


}
