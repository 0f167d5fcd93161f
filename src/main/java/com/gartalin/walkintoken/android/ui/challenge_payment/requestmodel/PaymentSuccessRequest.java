/*
 * Carries the fields of a successful payment result in two forms: as a Gson-mapped JSON object and
 * as an Android Parcelable, so it can be sent to an API or passed between components. Each field
 * goes to Gson under the exact key in its SerializedName. The Parcel form writes and reads the
 * same eight strings in one fixed sequence.
 */
package com.gartalin.walkintoken.android.ui.challenge_payment.requestmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentSuccessRequest implements Parcelable {

    @SerializedName("chargeid")
    @Expose
    private String chargeid;
    @SerializedName("crd")
    @Expose
    private String crd;
    @SerializedName("trackid")
    @Expose
    private String trackid;
    @SerializedName("payid")
    @Expose
    private String payid;
    @SerializedName("ref")
    @Expose
    private String ref;
    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("hash")
    @Expose
    private String hash;
    @SerializedName("crdtype")
    @Expose
    private String crdtype;

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate arrays of them. It
     * must stay public, static and named exactly CREATOR.
     */
    public final static Parcelable.Creator<PaymentSuccessRequest> CREATOR = new Creator<PaymentSuccessRequest>() {
        @SuppressWarnings({
                "unchecked"
        })
        public PaymentSuccessRequest createFromParcel(Parcel in) {
            return new PaymentSuccessRequest(in);
        }

        public PaymentSuccessRequest[] newArray(int size) {
            return (new PaymentSuccessRequest[size]);
        }

    };

    /**
     * Reads the fields in the same order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only shifts every later value into the wrong field. readValue keeps
     * nulls, so unset fields come back as null.
     */
    protected PaymentSuccessRequest(Parcel in) {
        this.chargeid = ((String) in.readValue((String.class.getClassLoader())));
        this.crd = ((String) in.readValue((String.class.getClassLoader())));
        this.trackid = ((String) in.readValue((String.class.getClassLoader())));
        this.payid = ((String) in.readValue((String.class.getClassLoader())));
        this.ref = ((String) in.readValue((String.class.getClassLoader())));
        this.result = ((String) in.readValue((String.class.getClassLoader())));
        this.hash = ((String) in.readValue((String.class.getClassLoader())));
        this.crdtype = ((String) in.readValue((String.class.getClassLoader())));

    }

    /**
     * No-argument constructor used by Gson and when building a request through the setters.
     */
    public PaymentSuccessRequest() {
    }

    public String getChargeid() {
        return chargeid;
    }

    public void setChargeid(String chargeid) {
        this.chargeid = chargeid;
    }

    public String getCrd() {
        return crd;
    }

    public void setCrd(String crd) {
        this.crd = crd;
    }

    public String getTrackid() {
        return trackid;
    }

    public void setTrackid(String trackid) {
        this.trackid = trackid;
    }

    public String getPayid() {
        return payid;
    }

    public void setPayid(String payid) {
        this.payid = payid;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getCrdtype() {
        return crdtype;
    }

    public void setCrdtype(String crdtype) {
        this.crdtype = crdtype;
    }

    /**
     * writeValue tags each entry with its type and preserves null fields. The order here is the
     * contract the Parcel constructor reads back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(chargeid);
        dest.writeValue(crd);
        dest.writeValue(trackid);
        dest.writeValue(payid);
        dest.writeValue(ref);
        dest.writeValue(result);
        dest.writeValue(hash);
        dest.writeValue(crdtype);

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

}
