/*
 * Integer flags and the operator and punctuation pieces used to build select query strings, shared
 * by the converters that implement this interface.
 */
package com.ibm.storage.ess.ni.agent.common.convert;

/**
 * Constants used by the MC convert methods.
 */
public interface NIMcConstants {
  
  public static final int MC_SESSION_OPTS = 2;

  public static final int FALSE = 0;
  /**
   * Evaluates to 1, yet NIfromMcConverter.toBoolean reads any nonzero CtInt32 as true.
   */
  public static final int TRUE = (FALSE + 1);

  /* Select string Constants */
  public interface SelectString {
    public static final String EQUALS = "==";
    public static final String NOT_EQUALS = "!=";
    public static final String EQUALS_WITH_WILDCARDS = "=?";
    public static final String BACK_SLASH = "\\";
    public static final String QUOTE = "\"";
    /**
     * Yields the two characters backslash and double quote.
     */
    public static final String ESCAPED_QUOTE = BACK_SLASH + QUOTE;
    /**
     * Padded with spaces so clauses joined with it stay apart.
     */
    public static final String OR = " OR ";
    public static final String AND = " AND ";
    public static final String LEFT_PARENTHESIS = "(";
    public static final String RIGHT_PARENTHESIS = ")";
  }
  
}
