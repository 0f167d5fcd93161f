/*
 * Lets the signed-in user edit their profile. The cached user fills the form; Save gathers and
 * validates the fields, and the presenter sends them under RC_EDIT_PROFILE. On success the
 * returned profile is copied onto the cached user, saved to shared preferences and shown again; a
 * ProfileUpdatedEvent is posted and the screen is closed. On failure an error message is shown.
 * The date picker and the image picker fill the year, month, day and profileImage fields that Save
 * reads later. While the country-code dialog or the image picker is open, the layout direction is
 * forced to English and restored afterwards.
 */
package com.gartalin.walkintoken.android.ui.edit_profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.Patterns;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hbb20.CountryCodePicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.event.ProfileUpdatedEvent;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.ui.edit_profile.responsemodel.EditProfileResponseModel;
import com.gartalin.walkintoken.android.ui.edit_profile.responsemodel.UserProfile;
import com.gartalin.walkintoken.android.ui.login_signup.responsemodel.User;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.utils.DateUtils;
import com.gartalin.walkintoken.android.utils.SharedPreferenceUtil;
import com.gartalin.walkintoken.android.view.CircleImageView;
import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class EditProfileFragment extends BaseFragment implements
        EditProfileView, DatePickerDialog.OnDateSetListener
{

    private static final String TAG = "EditProfileFragment";

    @BindView(R.id.ivProfilePic)
    CircleImageView ivProfilePic;
    @BindView(R.id.etUserName)
    AppCompatEditText etUserName;
    @BindView(R.id.etUserEmail)
    AppCompatEditText etUserEmail;
    @BindView(R.id.etUserDOB)
    AppCompatEditText etUserDOB;
    @BindView(R.id.editProfileCCP)
    CountryCodePicker editProfileCCP;
    @BindView(R.id.etUserMobileNumber)
    AppCompatEditText etUserMobileNumber;
    @BindView(R.id.etUserWeight)
    AppCompatEditText etUserWeight;
    @BindView(R.id.etUserHeight)
    AppCompatEditText etUserHeight;
    @BindView(R.id.etUserAbout)
    AppCompatEditText etUserAbout;
    @BindView(R.id.btnSave)
    AppCompatButton btnSave;
    @Inject
    EditProfilePresenter editProfilePresenter;
    @Inject
    WokenTokenLoadingDialog loadingDialog;
    @BindView(R.id.rbMale)
    AppCompatRadioButton rbMale;
    @BindView(R.id.rbFemale)
    AppCompatRadioButton rbFemale;
    @BindView(R.id.rbGenderGroup)
    RadioGroup rbGenderGroup;

    /**
     * Sent unchanged when the user never picks an image; a pick replaces it with the compressed
     * file path.
     */
    String profileImage = "notSelected";
    private int day;
    /**
     * Zero-based, as the picker and Calendar expect; a stored birthdate of 1990-03-07 gives year
     * 1990, month 2 and day 7.
     */
    private int month;
    private int year;
    private String gender;

    String name, email, birthDate, countryCode, mobileNumber, weight, height;
    private String aboutUs;

    /**
     * Starts true, so the picker opens on the birthdate loaded by setUserData.
     */
    private boolean isAlreadyDateSet = true;

    public static EditProfileFragment newInstance() {
        Bundle bundle = new Bundle();
        EditProfileFragment fragment = new EditProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void bindView(View view) {
        Constants.currentFragment = this;
        // The keyboard action on the last field presses Save; returning false leaves the
        // keyboard's default handling in place.
        etUserAbout.setOnEditorActionListener((v, actionId, event) -> {
            btnSave.performClick();
            return false;
        });
        // Links the number field to the picker, so the picker can read the carrier number.
        editProfileCCP.registerCarrierNumberEditText(etUserMobileNumber);
        // The picker's dialog opens with English layout direction, and both dismissing and
        // cancelling restore the app language's direction.
        editProfileCCP.setDialogEventsListener(new CountryCodePicker.DialogEventsListener() {
            @Override
            public void onCcpDialogOpen(Dialog dialog) {
                setEnglishLayout();
            }

            @Override
            public void onCcpDialogDismiss(DialogInterface dialogInterface) {
                setDefaultSelectedLanguageLayout();
            }

            @Override
            public void onCcpDialogCancel(DialogInterface dialogInterface) {
                setDefaultSelectedLanguageLayout();
            }
        });


    }


    @Override
    public void activityCreated(Bundle savedInstanceState) {
        // Injection must come first, because editProfilePresenter and loadingDialog are null until
        // then.
        getActivityComponent().inject(this);
        editProfilePresenter.setView(getActivity(), this);
        setUserData();
    }

    /**
     * Runs again after a successful save, so the form shows the values the server returned.
     */
    private void setUserData() {
        User user = CommonUtils.getUser();
        if (user != null) {
            loadUserProfilePhoto(user.getProfilePicture());
            etUserName.setText(user.getName());
            etUserEmail.setText(user.getEmail());
            // Expects the birthdate as year, month and day joined by hyphens; the parts are read
            // as numbers.
            String[] dates=user.getBirthdate().split("-");
            year=Integer.valueOf(dates[0]);
            month=Integer.valueOf(dates[1]) - 1;
            day=Integer.valueOf(dates[2]);
            etUserDOB.setText(user.getBirthdate());
            String code = user.getCountryCode();
            if (code != null && !code.isEmpty()) {
                // Drops the leading plus sign, so "+91" becomes 91 for the picker.
                editProfileCCP.setCountryForPhoneCode(Integer.valueOf(code.substring(1, code.length())));
            }
            String mobile = String.valueOf(user.getMobileNo());
            // The number is turned into text first, so a null value reads "null"; that, "nul", an
            // empty string and "0" all leave the field empty.
            mobile = (mobile.equals("null") || mobile.equals("nul")|| mobile.isEmpty() || mobile.equals("0")) ? "" : String.valueOf(mobile);
            etUserMobileNumber.setText(mobile);
            etUserWeight.setText(String.valueOf(user.getWeight()));
            etUserHeight.setText(String.valueOf(user.getHeight()));
            etUserAbout.setText(user.getAboutUs());

            // Gender 1 checks Male; any other value, 0 included, checks Female.
            if(user.getGender()== 1)
                rbMale.setChecked(true);
            else
                rbFemale.setChecked(true);

        }
    }

    /**
     * Crops the image to a circle and shows the app logo when loading fails; the same method
     * previews a newly picked local file.
     */
    private void loadUserProfilePhoto(String url) {
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.ic_wokentoken_logo_round)
                .apply(RequestOptions.circleCropTransform());
        Glide.with(requireActivity())
                .load(url)
                .apply(requestOptions)
                .into(ivProfilePic);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.fragment_title_edit_profile);
    }

    @Override
    public void showWait() {
        loadingDialog.showDialog();
    }

    @Override
    public void removeWait() {
        loadingDialog.dismissDialog();
    }

    @Override
    public void onAPIFailure(int statusCode, int requestCode, String message) {
        // A response can arrive after the fragment is detached, when getString would throw, so in
        // that case the message is dropped.
        if (isAdded()) {
            CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_error), message);
        }
    }

    @Override
    public <T> void onAPISuccessResponse(int statusCode, int requestCode, Class<T> responseType, T responseObject, Bundle optionalBundle) {
        if (isAdded()) {
            // Only the edit-profile response is handled; other request codes are ignored.
            if (requestCode == Constants.RequestCode.RC_EDIT_PROFILE) {
                EditProfileResponseModel editProfileResponseModel = (EditProfileResponseModel) responseObject;
                UserProfile userProfile = editProfileResponseModel.getData().getUserProfile();
                User user = CommonUtils.getUser();
                user.setProfilePicture(userProfile.getProfilePicture());
                user.setName(userProfile.getName());
                user.setEmail(userProfile.getEmail());
                user.setBirthdate(userProfile.getBirthdate());
                user.setCountryCode(userProfile.getCountryCode());
                user.setMobileNo(userProfile.getMobileNo());
                // Weight and height come back as text and are parsed into integers on the cached
                // user.
                user.setWeight(Integer.valueOf(userProfile.getWeight()));
                user.setHeight(Integer.valueOf(userProfile.getHeight()));
                user.setAboutUs(userProfile.getAboutUs());
                user.setGender(userProfile.getGender());

                // Persisted under the key "userModel" before the form is refreshed.
                SharedPreferenceUtil.putValue("userModel", User.class, user);
                SharedPreferenceUtil.save();


                setUserData();

                CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_success), editProfileResponseModel.getMeta().getMessage());
                // Posted before leaving so that listeners can refresh the profile; the screen then
                // closes itself through back navigation.
                EventBus.getDefault().post(new ProfileUpdatedEvent());
                requireActivity().onBackPressed();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Makes sure the loading dialog does not outlive the view while a request is still
        // running.
        loadingDialog.dismissDialog();
    }


    @OnClick({R.id.ivProfilePic, R.id.etUserDOB, R.id.btnSave})
    public void onViewClicked(View view) {


        switch (view.getId()) {
            case R.id.ivProfilePic:
                // Forces English layout direction for the picker; onActivityResult restores the
                // app language's direction.
                setEnglishLayout();
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageSpanCount(3)// Number of columns per line
                        .isCamera(true)// Whether to display the camera item
                        .isZoomAnim(true) // Click to zoom image with animation
                        .enableCrop(true)// Whether to open cropping function
                        .freeStyleCropEnabled(true)// Cropped boxes can be dragged
                        .compress(true)// Whether to compress
                        .cropCompressQuality(90)// Compress quality 1-100
                        .rotateEnabled(false) // No crop rotation
                        .previewImage(false)// Whether to preview pictures
                        .selectionMode(1) // Single selection
                        .forResult(Constants.IMAGE_PICKER);
                break;
            case R.id.etUserDOB:
                showCalenderPicker(isAlreadyDateSet);
                break;
            case R.id.btnSave:
                name = etUserName.getText().toString().trim();
                email = etUserEmail.getText().toString().trim();
                birthDate = etUserDOB.getText().toString().trim();
                // This code includes the plus sign, for example "+91", which is the form
                // setUserData strips.
                countryCode = editProfileCCP.getSelectedCountryCodeWithPlus();
                mobileNumber = etUserMobileNumber.getText().toString().trim();
                weight = etUserWeight.getText().toString().trim();
                height = etUserHeight.getText().toString().trim();
                aboutUs = etUserAbout.getText().toString().trim();

                // Gender is sent as "1" for Male and "2" otherwise, so with neither button checked
                // it becomes "2".
                if(rbGenderGroup.getCheckedRadioButtonId()==rbMale.getId())
                    gender = "1";
                else
                    gender = "2";

                if (validateProfileDetails()) {
                    callEditProfileAPI();
                }

                break;
        }
    }

    private void callEditProfileAPI() {

        Bundle bundle = new Bundle();
        // A country code is only sent together with a mobile number; an empty number clears it.
        countryCode= (!mobileNumber.equals("")) ? countryCode : "";
        bundle.putString("name", name);
        bundle.putString("email", email);
        bundle.putString("birthDate", formatServerDate(birthDate));
        bundle.putString("countryCode", countryCode);
        bundle.putString("mobileNumber", mobileNumber);
        bundle.putString("weight", weight);
        bundle.putString("height", height);
        bundle.putString("aboutUs", aboutUs);
        bundle.putString("profileImage", profileImage);
        bundle.putString("gender", gender);

        // The reply comes back through onAPISuccessResponse or onAPIFailure with RC_EDIT_PROFILE.
        editProfilePresenter.doAPICall(Constants.RequestCode.RC_EDIT_PROFILE, bundle, EditProfileResponseModel.class);
    }

    /**
     * Checks the fields in order and stops at the first failure, focusing that field and setting
     * its error, so only one error shows at a time.
     */
    public boolean validateProfileDetails() {


        // A name shorter than two characters fails: an empty name gets the required message and a
        // one-character name the invalid one.
        if (name.length() < 2) {
            etUserName.requestFocus();
            if (name.isEmpty())
                etUserName.setError(getString(R.string.vld_txt_required_name));
            else
                etUserName.setError(getString(R.string.vld_txt_invalid_name));
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etUserEmail.requestFocus();
            if (email.isEmpty())
                etUserEmail.setError(getString(R.string.vld_txt_required_email));
            else
                etUserEmail.setError(getString(R.string.vld_txt_invalid_email));
            return false;
        } else if (birthDate.isEmpty()) {
            etUserDOB.requestFocus();
            etUserDOB.setError(getString(R.string.vld_txt_required_birthdate));
            return false;
        } else if (!mobileNumber.isEmpty() && !Pattern.compile("^[0-9]{7,14}$").matcher(mobileNumber.replaceAll("[\\s\\-()]", "")).matches()) {
            etUserMobileNumber.requestFocus();
            etUserMobileNumber.setError(getString(R.string.vld_txt_invalid_mobilenumber));
            return false;
        }

        else if (weight.isEmpty()) {
            etUserWeight.requestFocus();
            etUserWeight.setError(getString(R.string.vld_txt_required_weight));
            return false;
        }

        else if (Integer.valueOf(weight) < 30) {
            // Weight must be between 30 and 200 inclusive: 29 is stopped here and 201 by the next
            // check.
            etUserWeight.requestFocus();
            etUserWeight.setError(getString(R.string.vld_txt_invalid_min_weight));
            return false;
        }

        else if (Integer.valueOf(weight) > 200) {
            etUserWeight.requestFocus();
            etUserWeight.setError(getString(R.string.vld_txt_invalid_weight));
            return false;
        }

        else if (height.isEmpty()) {
            etUserHeight.requestFocus();
            etUserHeight.setError(getString(R.string.vld_txt_required_height));
            return false;
        }

        else if (Integer.valueOf(height) < 140) {
            // Height must be between 140 and 229 inclusive: 139 is stopped here and 230 by the
            // next check.
            etUserHeight.requestFocus();
            etUserHeight.setError(getString(R.string.vld_txt_invalid_min_height));
            return false;
        }

        else if (Integer.valueOf(height) > 229) {
            etUserHeight.requestFocus();
            etUserHeight.setError(getString(R.string.vld_txt_invalid_height));
            return false;
        }

        return true;

    }


    /**
     * Both branches limit the choice to dates from 100 years ago up to today; only the date the
     * picker opens on differs.
     */
    private void showCalenderPicker(boolean isDateAlreadySet) {
        DatePickerDialog datePickerDialog;
        Calendar calendar = Calendar.getInstance();
        Calendar calendar100 = Calendar.getInstance();
        calendar100.add(Calendar.YEAR, -100);

        if (isDateAlreadySet) {
            // Opens on the stored date, whose month is already zero-based.
            datePickerDialog = DatePickerDialog.newInstance(this, year, month, day);
            datePickerDialog.setTitle(getString(R.string.dg_title_select_birthdate));
            datePickerDialog.setMaxDate(calendar);
            datePickerDialog.setMinDate(calendar100);
            datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
            datePickerDialog.vibrate(false);
            datePickerDialog.show(requireActivity().getFragmentManager(), "");

        } else {

            datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));


            datePickerDialog.setTitle(getString(R.string.dg_title_select_birthdate));
            datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
            datePickerDialog.vibrate(false);
            datePickerDialog.setMaxDate(calendar);
            datePickerDialog.setMinDate(calendar100);
            datePickerDialog.show(requireActivity().getFragmentManager(), "");
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, so one is added. No zero padding is applied, so March
        // 7 1990 shows as 1990-3-7.
        String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
      etUserDOB.setText(date);
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;
        isAlreadyDateSet = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Restores the layout direction for every result, including a cancelled pick.
        setDefaultSelectedLanguageLayout();

        // Only a confirmed pick changes profileImage; the picker allows a single selection, so the
        // first entry is the chosen image.
        if (requestCode == Constants.IMAGE_PICKER && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            profileImage = localMediaList.get(0).getCompressPath();
            loadUserProfilePhoto(profileImage);

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_edit_profile;
    }

    @Override
    public boolean isBackIcon() {
        return true;
    }

    @Override
    public int setBackIconDrawable() {
        return 0;
    }

    /**
     * Parses the displayed date and writes it back in the server's pattern; a null date gives an
     * empty string, and so does a parse failure.
     */
    private String formatServerDate(String date) {
        String dateStr = "";
        if (date != null) {
            try {
                DateUtils.Builder dateUtilsBuilder = new DateUtils.Builder()
                        .setStringDate(date, "yyyy-MM-dd");
                dateStr = dateUtilsBuilder.setDateFormat("yyyy-MM-dd").getStringDate();

            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        }
        return dateStr;
    }

    private String formatDisplayDate(String date) {
        String dateStr = "";
        if (date != null) {
            try {
                DateUtils.Builder dateUtilsBuilder = new DateUtils.Builder()
                        .setStringDate(date, "yyyy-MM-dd");
                dateStr = dateUtilsBuilder.setDateFormat("dd/MM/yyyy").getStringDate();

            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        }
        return dateStr;
    }

    /**
     * Changes the layout direction in the resources' configuration, which stays in effect until
     * setDefaultSelectedLanguageLayout reverts it.
     */
    private void setEnglishLayout() {
        Configuration configuration = getResources().getConfiguration();
        configuration.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    /**
     * Takes the language from CommonUtils.getAppLanguage.
     */
    private void setDefaultSelectedLanguageLayout() {
        Configuration configuration = getResources().getConfiguration();
        configuration.setLayoutDirection(new Locale(CommonUtils.getAppLanguage()));
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

}
