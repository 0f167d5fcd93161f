/*
 * Gson maps the purchase_history reply onto data.purchaseHistory and skips the meta block, which
 * has no field here. A missing data object or list is left null, so both must be checked before
 * the list is used.
 */
package com.gartalin.walkintoken.android.ui.purchase_history.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of purchase_history: {"meta":{...},"data":{"purchase_history":[{PurchaseHistory}]}}.
 */
public class PurchaseHistoryResponseModel {

    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @Expose
        @SerializedName("purchase_history")
        private List<PurchaseHistory> purchaseHistory;

        public List<PurchaseHistory> getPurchaseHistory() {
            return purchaseHistory;
        }
    }
}
