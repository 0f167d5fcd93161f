/*
 * Groups the parts of one settings payload: a list of social entries plus single contact, about,
 * privacy and terms records. Gson fills the fields from the JSON keys in the annotations. The
 * Parcelable methods copy the fields in the same order in both directions, so the object can
 * travel in a Bundle or Intent. Each nested record is written with writeValue, so it must be a
 * type Parcel can write, such as a Parcelable.
 */
package com.gartalin.walkintoken.android.ui.settings.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable
{

    @SerializedName("social")
    @Expose
    private List<Social> social = null;
    @SerializedName("contact_us")
    @Expose
    private ContactUs contactUs;
    @SerializedName("about_us")
    @Expose
    private AboutUs aboutUs;
    @SerializedName("privacy_policy")
    @Expose
    private PrivacyPolicy privacyPolicy;
    @SerializedName("terms_condition")
    @Expose
    private TermsCondition termsCondition;

    public Data() {
    }

    protected Data(Parcel in) {
        // readList adds into the given list, so it must exist first
        social = new ArrayList<>();
        // A null list passed to writeList is stored as a negative count, so readList adds nothing
        // and the field comes back as an empty list, not null.
        in.readList(social, Social.class.getClassLoader());
        // Each readValue gets the nested type's class loader so the parcel can find that class
        // when recreating it; the four reads follow the write order in writeToParcel.
        contactUs = (ContactUs) in.readValue(ContactUs.class.getClassLoader());
        aboutUs = (AboutUs) in.readValue(AboutUs.class.getClassLoader());
        privacyPolicy = (PrivacyPolicy) in.readValue(PrivacyPolicy.class.getClassLoader());
        termsCondition = (TermsCondition) in.readValue(TermsCondition.class.getClassLoader());
    }

    /**
     * 
     * @return
     *     The social
     */
    public List<Social> getSocial() {
        return social;
    }

    /**
     * 
     * @param social
     *     The social
     */
    public void setSocial(List<Social> social) {
        this.social = social;
    }

    /**
     * 
     * @return
     *     The contactUs
     */
    public ContactUs getContactUs() {
        return contactUs;
    }

    /**
     * 
     * @param contactUs
     *     The contact_us
     */
    public void setContactUs(ContactUs contactUs) {
        this.contactUs = contactUs;
    }

    /**
     * 
     * @return
     *     The aboutUs
     */
    public AboutUs getAboutUs() {
        return aboutUs;
    }

    /**
     * 
     * @param aboutUs
     *     The about_us
     */
    public void setAboutUs(AboutUs aboutUs) {
        this.aboutUs = aboutUs;
    }

    /**
     * 
     * @return
     *     The privacyPolicy
     */
    public PrivacyPolicy getPrivacyPolicy() {
        return privacyPolicy;
    }

    /**
     * 
     * @param privacyPolicy
     *     The privacy_policy
     */
    public void setPrivacyPolicy(PrivacyPolicy privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    /**
     * 
     * @return
     *     The termsCondition
     */
    public TermsCondition getTermsCondition() {
        return termsCondition;
    }

    /**
     * 
     * @param termsCondition
     *     The terms_condition
     */
    public void setTermsCondition(TermsCondition termsCondition) {
        this.termsCondition = termsCondition;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first, with each element written under its own type tag, to match readList
        // in the Parcel constructor.
        dest.writeList(social);
        dest.writeValue(contactUs);
        dest.writeValue(aboutUs);
        dest.writeValue(privacyPolicy);
        dest.writeValue(termsCondition);
    }

    /**
     * The platform finds this field by name when unparceling, so no code here refers to it.
     */
    @SuppressWarnings("unused")
    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the parcel.
        return 0;
    }


}
