/*
 * Holds one detail record, with an id, a type number and English and Arabic texts, and lets it be
 * carried in a Parcel. Gson maps the JSON keys named in the annotations onto the fields.
 * writeToParcel writes id, detail type, English text and Arabic text in that order, and the Parcel
 * constructor reads them back in the same order, so a field added on one side has to be added at
 * the same position on the other.
 */
package com.gartalin.walkintoken.android.ui.settings.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrivacyPolicy implements Parcelable
{

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("detail_type")
    @Expose
    private int detailType;
    @SerializedName("english_detail")
    @Expose
    private String englishDetail;
    @SerializedName("arabic_detail")
    @Expose
    private String arabicDetail;

    protected PrivacyPolicy(Parcel in) {
        // The cast unboxes the Integer that writeValue stored. int.class returns a null class
        // loader, which readValue accepts for platform types such as Integer.
        id = (int) in.readValue(int.class.getClassLoader());
        detailType = (int) in.readValue(int.class.getClassLoader());
        englishDetail = (String) in.readValue(String.class.getClassLoader());
        arabicDetail = (String) in.readValue(String.class.getClassLoader());
    }

    public PrivacyPolicy() {
    }

    /**
     * 
     * @return
     *     The id
     */
    public int getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The detailType
     */
    public int getDetailType() {
        return detailType;
    }

    /**
     * 
     * @param detailType
     *     The detail_type
     */
    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    /**
     * 
     * @return
     *     The englishDetail
     */
    public String getEnglishDetail() {
        return englishDetail;
    }

    /**
     * 
     * @param englishDetail
     *     The english_detail
     */
    public void setEnglishDetail(String englishDetail) {
        this.englishDetail = englishDetail;
    }

    /**
     * 
     * @return
     *     The arabicDetail
     */
    public String getArabicDetail() {
        return arabicDetail;
    }

    /**
     * 
     * @param arabicDetail
     *     The arabic_detail
     */
    public void setArabicDetail(String arabicDetail) {
        this.arabicDetail = arabicDetail;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ints are boxed and tagged as Integer, and the strings are tagged as String, so each
        // readValue in the constructor finds the type it casts to.
        dest.writeValue(id);
        dest.writeValue(detailType);
        dest.writeValue(englishDetail);
        dest.writeValue(arabicDetail);
    }

    /**
     * Looked up by name by the platform when it rebuilds an instance from a Parcel.
     */
    @SuppressWarnings("unused")
    public static final Creator<PrivacyPolicy> CREATOR = new Creator<PrivacyPolicy>() {
        @Override
        public PrivacyPolicy createFromParcel(Parcel in) {
            return new PrivacyPolicy(in);
        }

        @Override
        public PrivacyPolicy[] newArray(int size) {
            return new PrivacyPolicy[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero: no file descriptors inside.
        return 0;
    }

}
