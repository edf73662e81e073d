/*
 * Checks a candidate password against length, user-name and character rules, and returns true or
 * false without saying which rule failed. The two public overloads fill in default limits and
 * delegate to one private check. isAllowedSymbol defines the symbol set used there, and
 * getAllPasswordRules builds rule text for display.
 */
package com.ibm.storage.ess.ni.security.common;

public class NIPasswordRules {

    public static final int MAXIMUM_PASSWORD_LENGTH = 16;
    public static final int MINIMUM_PASSWORD_LENGTH = 6;
    //does not include symbols
    private static final String allowableAlphaNumerics =
		"0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static boolean isPasswordFormatValid(String password,
                                          String username) {
        return isPasswordFormatValid(password,
                                     username,
                                     MINIMUM_PASSWORD_LENGTH,
                                     MAXIMUM_PASSWORD_LENGTH);
    }

    public static boolean isPasswordFormatValid(String password,
                                                String username,
                                                int minpasswordlen) {
        return isPasswordFormatValid(password,
                                     username,
                                     minpasswordlen,
                                     MAXIMUM_PASSWORD_LENGTH);
    }

    /**
     * Steps run in order: null fails, the length must lie in the inclusive range, and the password
     * must not contain the username as a case-sensitive substring. Only after that are the
     * characters scanned.
     */
    private static boolean isPasswordFormatValid(String password,
                                                 String username,
                                                 int minpasswordlen,
                                                 int maxpasswordlen) {
        if (password == null) {
            return false;
        }
        boolean rc = false;
        int alpha = 0;
        int numeric = 0;
        int symbol = 0;
        int passwordlen = password.length();
        if (passwordlen >= minpasswordlen &&
            passwordlen <= maxpasswordlen) {
            rc = true;
        }
        if (username != null && password.indexOf(username) != -1) {
            rc = false;
        }
        if (rc) {
            // Each character must be an ASCII letter, a digit or an allowed symbol; the first
            // other character sets rc to false and ends the loop.
            for (int i = 0; rc && i < passwordlen; i++) {
                if ((password.charAt(i) >= 'a' && password.charAt(i) <= 'z') ||
                    (password.charAt(i) >= 'A' && password.charAt(i) <= 'Z')) {
                    alpha++;
                } else if (Character.isDigit(password.charAt(i))) {
                    numeric++;
                } else if (isAllowedSymbol(password.charAt(i))) {
                    symbol++;
                } else {
                    rc = false;
                }
            }
            // The counts must show a letter with a digit or symbol, or a digit with a symbol. For
            // example, "abc123" and "12!!34" pass, while "abcdef" and "123456" fail.
            if (rc) {
                if ((alpha > 0) && (numeric > 0 || symbol > 0)) {
                    rc = true;
                } else if ((numeric > 0) && (symbol > 0)) {
                    rc = true;
                } else {
                    rc = false;
                }
            }
        }
        return rc;
    }
    
    /**
     * Accepts exactly nine symbols: ! @ # $ % & * ( ).
     */
    public static boolean isAllowedSymbol(char c) {
        if (c == '!' ||
            c == '@' ||
            c == '#' ||
            c == '$' ||
            c == '%' ||
            c == '&' ||
            c == '*' ||
            c == '(' ||
            c == ')'
        ) {
            return true;
        } else {
            return false;
        }
    }

    public static String getAllowableAlphaNumerics() {
        return allowableAlphaNumerics;
    }
    
    /**
     * Only the two length figures come from the constants; the rest is fixed text.
     */
    public static String getAllPasswordRules() {
        return 
            "The password must have a minimum length of " + MINIMUM_PASSWORD_LENGTH + " characters, " + 
            "a maximum length of " + MAXIMUM_PASSWORD_LENGTH + " characters, " +
            "a minimum of 5 alphabetic characters, " +
            "a minimum of 1 numeric/symbol character, " +
            "cannot contain the user name, " +
            "cannot contain characters other than a-z, A-Z, " + 
            "the symbols !@#$%&*() and 0-9, " + 
            "and must begin and end in an alphabetic character.";
    }
}
