/*
 * Reads JSON one token at a time, with one token of look-ahead from peek. Commas and colons are
 * skipped like whitespace, so the nesting stack and expectName alone decide whether a quoted
 * string is a name or a value. consume keeps that state in step, which means callers must consume
 * every token in order, or use skipValue. Reads pull characters from the Reader one at a time,
 * with one character of pushback for bare literals.
 */
package com.draradex.json;

import java.io.IOException;
import java.io.Reader;

/**
 * A small pull reader over a JSON text. peek() reads the next token into token and value without
 * moving past it; consume() moves past it. Boolean and null values are handed out as the string
 * literals "true", "false" and "null".
 */
public final class JsonStreamReader {

    /**
     * After peek, these hold the current token. value is null for brackets, braces and the end of
     * the document.
     */
    public JsonTokenType token;
    public String value;

    final Reader in;
    /**
     * -2 marks an empty pushback, because -1 already means end of input.
     */
    int pushback = -2;
    /**
     * While this is true, peek returns the cached token without reading any more input.
     */
    boolean peeked;
    /** true while the next string inside the current object is a name. */
    boolean expectName;
    /** per nesting level: 'o' object, 'a' array. */
    final StringBuilder stack = new StringBuilder();

    public JsonStreamReader(Reader in) {
        this.in = in;
    }

    public JsonTokenType peek() throws IOException {
        // Repeated peeks read only once, until consume clears the flag.
        if (!peeked) {
            readToken();
            peeked = true;
        }
        return token;
    }

    public void consume() throws IOException {
        peek();
        peeked = false;
        // For example, with {"a":1}, BEGIN_OBJECT pushes 'o' and sets expectName. "a" is read as
        // NAME, and consuming it clears expectName. 1 is a value, so expectName is set again
        // because the top of the stack is 'o'. END_OBJECT then pops the stack.
        switch (token) {
            case BEGIN_OBJECT:
                stack.append('o');
                expectName = true;
                break;
            case BEGIN_ARRAY:
                stack.append('a');
                expectName = false;
                break;
            case END_OBJECT:
            case END_ARRAY:
                stack.setLength(stack.length() - 1);
                // After a nested container closes, the enclosing level decides the next token: a
                // name if it is an object, a value if it is an array.
                expectName = stack.length() > 0 && stack.charAt(stack.length() - 1) == 'o';
                break;
            case NAME:
                expectName = false;
                break;
            default:
                // a value: inside an object the next token is a name again
                expectName = stack.length() > 0 && stack.charAt(stack.length() - 1) == 'o';
        }
    }

    public void expect(JsonTokenType type) throws IOException {
        if (peek() != type) {
            // The unexpected token stays peeked, so the caller can still inspect it.
            throw new IllegalStateException("Expected " + type + " but was " + token);
        }
        consume();
    }

    public boolean hasNext() throws IOException {
        JsonTokenType t = peek();
        // Used to loop over the members of an object or array. It stops at a closing bracket or
        // brace, or at the end of input.
        return t != JsonTokenType.END_OBJECT && t != JsonTokenType.END_ARRAY && t != JsonTokenType.END_DOCUMENT;
    }

    public String nextName() throws IOException {
        expect(JsonTokenType.NAME);
        return value;
    }

    public double nextDouble() throws IOException {
        peek();
        // Quoted numbers are also accepted. A string that is not a number makes parseDouble throw
        // NumberFormatException after the token has already been consumed.
        if (token != JsonTokenType.NUMBER && token != JsonTokenType.STRING) {
            throw new IllegalStateException("Expected a number but was " + token);
        }
        String v = value;
        consume();
        return Double.parseDouble(v);
    }

    public int nextInt() throws IOException {
        double d = nextDouble();
        // For example, 3.0 passes and 3.5 throws. 1e10 casts to 2147483647, which differs from
        // 1e10, so values outside the int range throw as well.
        if (d != (int) d) {
            throw new NumberFormatException("Expected an int but was " + d);
        }
        return (int) d;
    }

    public void skipValue() throws IOException {
        // The depth count lets one call skip a whole container. For [1,{"a":2}], depth goes 1, 2
        // and back to 0 on the final ], and the loop stops there. A scalar leaves depth at 0 and
        // is skipped as one token.
        int depth = 0;
        do {
            JsonTokenType t = peek();
            if (t == JsonTokenType.BEGIN_OBJECT || t == JsonTokenType.BEGIN_ARRAY) {
                depth++;
            } else if (t == JsonTokenType.END_OBJECT || t == JsonTokenType.END_ARRAY) {
                depth--;
            } else if (t == JsonTokenType.END_DOCUMENT) {
                throw new IOException("Unexpected end of document");
            }
            consume();
        } while (depth > 0);
    }

    private int read() throws IOException {
        if (pushback != -2) {
            int c = pushback;
            pushback = -2;
            return c;
        }
        return in.read();
    }

    private int readNonSpace() throws IOException {
        int c;
        do {
            // The next call returns the pushed-back character, if there is one, before reading the
            // stream again.
            c = read();
        } while (c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == ',' || c == ':');
        return c;
    }

    private void readToken() throws IOException {
        int c = readNonSpace();
        value = null;
        switch (c) {
            case -1:
                token = JsonTokenType.END_DOCUMENT;
                return;
            case '{':
                token = JsonTokenType.BEGIN_OBJECT;
                return;
            case '}':
                token = JsonTokenType.END_OBJECT;
                return;
            case '[':
                token = JsonTokenType.BEGIN_ARRAY;
                return;
            case ']':
                token = JsonTokenType.END_ARRAY;
                return;
            case '"':
                value = readString();
                token = expectName ? JsonTokenType.NAME : JsonTokenType.STRING;
                return;
            default:
                StringBuilder sb = new StringBuilder();
                // A bare literal ends at a delimiter or at the end of input. The delimiter is
                // pushed back, so a closing ] or } is still seen as the next token.
                while (c != -1 && ",:]} \t\r\n".indexOf(c) < 0) {
                    sb.append((char) c);
                    c = read();
                }
                pushback = c;
                String literal = sb.toString();
                if (literal.equals("true")) {
                    token = JsonTokenType.BOOLEAN;
                    value = "true";
                } else if (literal.equals("false")) {
                    token = JsonTokenType.BOOLEAN;
                    value = "false";
                } else if (literal.equals("null")) {
                    token = JsonTokenType.NULL;
                    value = "null";
                } else {
                    // Any other bare word is labelled NUMBER here. It only fails later, when
                    // nextDouble parses it.
                    token = JsonTokenType.NUMBER;
                    value = literal;
                }
        }
    }

    /**
     * The opening quote has already been read. The string ends at the next unescaped quote.
     */
    private String readString() throws IOException {
        StringBuilder sb = new StringBuilder();
        while (true) {
            int c = read();
            if (c == -1) {
                throw new IOException("Unterminated string");
            }
            if (c == '"') {
                return sb.toString();
            }
            if (c == '\\') {
                c = read();
                switch (c) {
                    case 'n': sb.append('\n'); break;
                    case 't': sb.append('\t'); break;
                    case 'r': sb.append('\r'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u':
                        char[] hex = new char[4];
                        for (int i = 0; i < 4; i++) {
                            hex[i] = (char) read();
                        }
                        sb.append((char) Integer.parseInt(new String(hex), 16));
                        break;
                    // This branch handles \", \\ and \/, and it keeps any other escaped character
                    // as it is.
                    default: sb.append((char) c);
                }
            } else {
                sb.append((char) c);
            }
        }
    }
}
