/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by McRegistry in this package).
 */
package com.ibm.rsct.rmcjni;

import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtFloat32;
import com.ibm.rsct.util.CtFloat64;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtInt64;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtUint32;
import com.ibm.rsct.util.CtUint64;
import com.ibm.rsct.util.CuException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * A parsed select string. Grammar:
 * <pre>
 *   expr    := and ( "OR" and )*
 *   and     := unary ( "AND" unary )*
 *   unary   := "NOT" unary | "(" expr ")" | attr op value
 *   op      := "==" | "=" | "!=" | "=?" (like, % matches any run) | "!?" | "&lt;" | "&lt;=" | "&gt;" | "&gt;="
 *   value   := "quoted text" | number (decimal, or hex with 0x)
 * </pre>
 * A number compares numerically with a numeric attribute; a quoted value compares as text. A
 * resource that lacks the attribute never matches. A null or blank select matches everything.
 */
final class McSelect {

    /** Error id thrown for a select string that does not parse. */
    static final int ERR_BAD_SELECT = 0x00040017;

    private interface Node {
        boolean eval(Map<String, CtDataType> attrs);
    }

    private final Node root;

    private McSelect(Node root) {
        this.root = root;
    }

    static McSelect parse(String select) throws CuException {
        if (select == null || select.trim().length() == 0) {
            return new McSelect(null);
        }
        Parser p = new Parser(select);
        Node n = p.expr();
        if (p.pos < p.tokens.size()) {
            throw p.error("unexpected " + p.tokens.get(p.pos));
        }
        return new McSelect(n);
    }

    boolean matches(Map<String, CtDataType> attrs) {
        return root == null || root.eval(attrs);
    }

    // ---------------------------------------------------------------- tokens and parser

    private static final class Tok {
        final char kind; // 'w' word, 's' quoted string, 'n' number, 'o' operator, '(' ')'
        final String text;

        Tok(char kind, String text) {
            this.kind = kind;
            this.text = text;
        }

        public String toString() {
            return text;
        }
    }

    private static final class Parser {
        final String select;
        final List<Tok> tokens = new ArrayList<Tok>();
        int pos;

        Parser(String select) throws CuException {
            this.select = select;
            int i = 0;
            int n = select.length();
            while (i < n) {
                char c = select.charAt(i);
                if (Character.isWhitespace(c)) {
                    i++;
                } else if (c == '(' || c == ')') {
                    tokens.add(new Tok(c, String.valueOf(c)));
                    i++;
                } else if (c == '"' || c == '\'') {
                    StringBuilder sb = new StringBuilder();
                    int j = i + 1;
                    while (j < n && select.charAt(j) != c) {
                        if (select.charAt(j) == '\\' && j + 1 < n) {
                            j++;
                        }
                        sb.append(select.charAt(j));
                        j++;
                    }
                    if (j >= n) {
                        throw error("unterminated string");
                    }
                    tokens.add(new Tok('s', sb.toString()));
                    i = j + 1;
                } else if ("=!<>?&|".indexOf(c) >= 0) {
                    int j = i + 1;
                    while (j < n && "=!<>?&|".indexOf(select.charAt(j)) >= 0) {
                        j++;
                    }
                    tokens.add(new Tok('o', select.substring(i, j)));
                    i = j;
                } else if (Character.isDigit(c) || ((c == '-' || c == '+') && i + 1 < n
                        && Character.isDigit(select.charAt(i + 1)))) {
                    int j = i + 1;
                    while (j < n && (Character.isLetterOrDigit(select.charAt(j)) || select.charAt(j) == '.')) {
                        j++;
                    }
                    tokens.add(new Tok('n', select.substring(i, j)));
                    i = j;
                } else if (Character.isLetter(c) || c == '_') {
                    int j = i + 1;
                    while (j < n && (Character.isLetterOrDigit(select.charAt(j)) || select.charAt(j) == '_'
                            || select.charAt(j) == '.')) {
                        j++;
                    }
                    tokens.add(new Tok('w', select.substring(i, j)));
                    i = j;
                } else {
                    throw error("unexpected character '" + c + "'");
                }
            }
        }

        CuException error(String why) {
            return new CuException(ERR_BAD_SELECT, "Invalid select string [" + select + "]: " + why);
        }

        Tok peek() {
            return pos < tokens.size() ? tokens.get(pos) : null;
        }

        boolean keyword(String word) {
            Tok t = peek();
            if (t != null && t.kind == 'w' && t.text.equalsIgnoreCase(word)) {
                pos++;
                return true;
            }
            if (t != null && t.kind == 'o' && ((word.equals("AND") && t.text.equals("&&"))
                    || (word.equals("OR") && t.text.equals("||")))) {
                pos++;
                return true;
            }
            return false;
        }

        Node expr() throws CuException {
            final List<Node> parts = new ArrayList<Node>();
            parts.add(and());
            while (keyword("OR")) {
                parts.add(and());
            }
            if (parts.size() == 1) {
                return parts.get(0);
            }
            return new Node() {
                public boolean eval(Map<String, CtDataType> attrs) {
                    for (Node n : parts) {
                        if (n.eval(attrs)) {
                            return true;
                        }
                    }
                    return false;
                }
            };
        }

        Node and() throws CuException {
            final List<Node> parts = new ArrayList<Node>();
            parts.add(unary());
            while (keyword("AND")) {
                parts.add(unary());
            }
            if (parts.size() == 1) {
                return parts.get(0);
            }
            return new Node() {
                public boolean eval(Map<String, CtDataType> attrs) {
                    for (Node n : parts) {
                        if (!n.eval(attrs)) {
                            return false;
                        }
                    }
                    return true;
                }
            };
        }

        Node unary() throws CuException {
            if (keyword("NOT")) {
                final Node inner = unary();
                return new Node() {
                    public boolean eval(Map<String, CtDataType> attrs) {
                        return !inner.eval(attrs);
                    }
                };
            }
            Tok t = peek();
            if (t == null) {
                throw error("unexpected end");
            }
            if (t.kind == '(') {
                pos++;
                Node inner = expr();
                Tok close = peek();
                if (close == null || close.kind != ')') {
                    throw error("missing )");
                }
                pos++;
                return inner;
            }
            if (t.kind != 'w') {
                throw error("attribute name expected at " + t);
            }
            pos++;
            Tok op = peek();
            if (op == null || op.kind != 'o') {
                throw error("operator expected after " + t);
            }
            pos++;
            Tok value = peek();
            if (value == null || (value.kind != 's' && value.kind != 'n')) {
                throw error("value expected after " + t + op);
            }
            pos++;
            return comparison(t.text, op.text, value);
        }

        Node comparison(final String attr, final String op, final Tok value) throws CuException {
            final boolean numeric = value.kind == 'n';
            final BigDecimal number = numeric ? parseNumber(value.text) : null;
            final Pattern like = op.equals("=?") || op.equals("!?") ? likePattern(value.text) : null;
            if (!(op.equals("==") || op.equals("=") || op.equals("!=") || op.equals("=?") || op.equals("!?")
                    || op.equals("<") || op.equals("<=") || op.equals(">") || op.equals(">="))) {
                throw error("unknown operator " + op);
            }
            return new Node() {
                public boolean eval(Map<String, CtDataType> attrs) {
                    CtDataType v = attrs.get(attr);
                    if (v == null) {
                        return false;
                    }
                    if (like != null) {
                        boolean m = like.matcher(textOf(v)).matches();
                        return op.equals("=?") ? m : !m;
                    }
                    int cmp;
                    BigDecimal attrNumber = numberOf(v);
                    if (numeric && attrNumber != null) {
                        cmp = attrNumber.compareTo(number);
                    } else if (numeric) {
                        // a bare number against a text attribute compares with the number's text
                        cmp = textOf(v).compareTo(value.text);
                    } else {
                        cmp = textOf(v).compareTo(value.text);
                    }
                    if (op.equals("==") || op.equals("=")) {
                        return cmp == 0;
                    } else if (op.equals("!=")) {
                        return cmp != 0;
                    } else if (op.equals("<")) {
                        return cmp < 0;
                    } else if (op.equals("<=")) {
                        return cmp <= 0;
                    } else if (op.equals(">")) {
                        return cmp > 0;
                    }
                    return cmp >= 0;
                }
            };
        }

        BigDecimal parseNumber(String text) throws CuException {
            try {
                if (text.startsWith("0x") || text.startsWith("0X")) {
                    return new BigDecimal(new java.math.BigInteger(text.substring(2), 16));
                }
                return new BigDecimal(text);
            } catch (NumberFormatException e) {
                throw error("bad number " + text);
            }
        }
    }

    /** "%" matches any run of characters; everything else is literal. */
    static Pattern likePattern(String pattern) {
        StringBuilder re = new StringBuilder();
        StringBuilder lit = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '%') {
                if (lit.length() > 0) {
                    re.append(Pattern.quote(lit.toString()));
                    lit.setLength(0);
                }
                re.append(".*");
            } else {
                lit.append(c);
            }
        }
        if (lit.length() > 0) {
            re.append(Pattern.quote(lit.toString()));
        }
        return Pattern.compile(re.toString(), Pattern.DOTALL);
    }

    /** The numeric value of a numeric attribute, null for any other type. */
    static BigDecimal numberOf(CtDataType v) {
        if (v instanceof CtInt32) {
            return BigDecimal.valueOf(((CtInt32) v).getData());
        } else if (v instanceof CtUint32) {
            return BigDecimal.valueOf(((CtUint32) v).getJniData() & 0xFFFFFFFFL);
        } else if (v instanceof CtInt64) {
            return BigDecimal.valueOf(((CtInt64) v).getData());
        } else if (v instanceof CtUint64) {
            long l = ((CtUint64) v).getJniData();
            return l >= 0 ? BigDecimal.valueOf(l)
                    : new BigDecimal(new java.math.BigInteger(Long.toUnsignedString(l)));
        } else if (v instanceof CtFloat32) {
            return new BigDecimal(((CtFloat32) v).getData());
        } else if (v instanceof CtFloat64) {
            return new BigDecimal(((CtFloat64) v).getData());
        }
        return null;
    }

    static String textOf(CtDataType v) {
        if (v instanceof CtString) {
            return ((CtString) v).getData();
        }
        return String.valueOf(v);
    }
}
