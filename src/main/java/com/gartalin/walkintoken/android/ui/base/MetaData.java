/*
 * Gson model read only for the status block; any other fields in the reply are ignored during
 * parsing.
 */
package com.gartalin.walkintoken.android.ui.base;

import com.google.gson.annotations.SerializedName;

/**
 * Reply that carries only the status part: {"meta":{"status":"ok"|"fail","message":"..."}}.
 */
public class MetaData {

    /**
     * Null when the reply has no "meta" object, so callers must check it before reading the
     * status.
     */
    @SerializedName("meta")
    private Meta meta;

    public Meta getMeta() {
        return meta;
    }

    public static class Meta {
        @SerializedName("status")
        private String status;
        @SerializedName("message")
        private String message;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }
}
