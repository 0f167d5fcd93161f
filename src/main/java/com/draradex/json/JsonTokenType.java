package com.draradex.json;

/**
 * The kinds of token a JsonStreamReader hands out.
 */
public enum JsonTokenType {
    BEGIN_OBJECT,
    END_OBJECT,
    BEGIN_ARRAY,
    END_ARRAY,
    NAME,
    STRING,
    NUMBER,
    BOOLEAN,
    NULL,
    /**
     * Handed out when the input ends; hasNext treats it like a closing bracket.
     */
    END_DOCUMENT
}
