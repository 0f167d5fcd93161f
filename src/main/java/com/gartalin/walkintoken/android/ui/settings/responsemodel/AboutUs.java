/*
 * Holds one detail record, with an id, a type number and English and Arabic texts, and lets it
 * pass between Android components as a Parcel. Gson fills the fields by the JSON keys in their
 * annotations. writeToParcel and the Parcel constructor copy the fields in one fixed order: id,
 * detail type, English text, Arabic text. Both sides must keep that order.
 */
package com.gartalin.walkintoken.android.ui.settings.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutUs implements Parcelable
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

    protected AboutUs(Parcel in) {
        // writeValue stored the int as a boxed Integer, and the cast unboxes it again. int.class
        // has no class loader, so null is passed, which is enough for a platform type like
        // Integer.
        id = (int) in.readValue(int.class.getClassLoader());
        detailType = (int) in.readValue(int.class.getClassLoader());
        englishDetail = (String) in.readValue(String.class.getClassLoader());
        arabicDetail = (String) in.readValue(String.class.getClassLoader());
    }

    public AboutUs() {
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
        // Each value is written with a type tag, so the Parcel constructor must call readValue in
        // exactly this order.
        dest.writeValue(id);
        dest.writeValue(detailType);
        dest.writeValue(englishDetail);
        dest.writeValue(arabicDetail);
    }

    /**
     * The platform looks this field up by name to rebuild instances from a Parcel, which is why
     * nothing here refers to it.
     */
    @SuppressWarnings("unused")
    public static final Creator<AboutUs> CREATOR = new Creator<AboutUs>() {
        @Override
        public AboutUs createFromParcel(Parcel in) {
            return new AboutUs(in);
        }

        @Override
        public AboutUs[] newArray(int size) {
            return new AboutUs[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }


}
