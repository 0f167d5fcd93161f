/*
 * Collects the profile details a Facebook login left out, then submits a Facebook signup.
 * activityCreated reads the argument bundle and shows the email and gender inputs only when
 * Facebook did not supply them. Pressing Continue copies the inputs into fields and validates them
 * with isValidate. It then reformats the birth date, takes gender and email either from the
 * Facebook JSON or from the inputs, and passes a fresh bundle to facebookDetailsPresenter. A
 * successful response goes to loginSignupPresenter.saveUserData. The date picker writes its text
 * into the birth-date field and remembers the chosen date for the next time it opens.
 */
package com.gartalin.walkintoken.android.ui.facebook_login_signup;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.Unbinder;

import com.hbb20.CountryCodePicker;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.ui.login_signup.LoginSignupPresenter;
import com.gartalin.walkintoken.android.ui.login_signup.responsemodel.SignupResponseModel;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.utils.DateUtils;
import com.gartalin.walkintoken.android.utils.SharedPreferenceUtil;
import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookDetailsFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, FacebookDetailsView {

    @BindView(R.id.etFBSignUpHeight)
    AppCompatEditText etFBSignUpHeight;
    @BindView(R.id.etFBSignUpWeight)
    AppCompatEditText etFBSignUpWeight;
    @BindView(R.id.btnContinue)
    AppCompatButton btnContinue;

    Unbinder unbinder;

    /**
     * The argument bundle, set in activityCreated and read again on submit for facebookJson,
     * providerId and providerToken.
     */
    Bundle bundle;
    @BindView(R.id.etFBSignUpEmail)
    AppCompatEditText etFBSignUpEmail;
    @BindView(R.id.etFBSignUpMobileNumber)
    AppCompatEditText etFBSignUpMobileNumber;
    @BindView(R.id.etFBSignUpDOB)
    AppCompatEditText etFBSignUpDOB;
    @BindView(R.id.rbFemale)
    AppCompatRadioButton rbFemale;
    @BindView(R.id.rbMale)
    AppCompatRadioButton rbMale;
    @BindView(R.id.signupCCP)
    CountryCodePicker signupCCP;
    @BindView(R.id.rbGenderGroup)
    RadioGroup rbGenderGroup;

    @Inject
    FacebookDetailsPresenter facebookDetailsPresenter;

    @Inject
    LoginSignupPresenter loginSignupPresenter;
    @Inject
    WokenTokenLoadingDialog loadingDialog;

    /**
     * Refilled from the inputs on every Continue click before isValidate runs, because validation
     * reads these fields and not the views.
     */
    private String birthDate, countryCode, mobileNumber, weight, height, fcmToken;
    private boolean isGenderAvailable, isEmailAvailable;
    /**
     * year, month and day hold the last picked date, with month zero-based as the picker reports
     * it. showCalenderPicker reads them only once isAlreadyDateSet is true.
     */
    private int year;
    private int month;
    private int day;
    private boolean isAlreadyDateSet = false;
    /**
     * Starts empty. It is overwritten only when Facebook gave no email, so in that case it holds
     * the typed address.
     */
    private String email = "";

    public static FacebookDetailsFragment newInstance() {
        Bundle args = new Bundle();
        FacebookDetailsFragment fragment = new FacebookDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindView(View view) {
        // Linking the mobile field to the country picker lets the picker work with the number as
        // it is typed. Injection fills the two presenters and the loading dialog used below.
        Constants.currentFragment = this;
        getActivityComponent().inject(this);
        signupCCP.registerCarrierNumberEditText(etFBSignUpMobileNumber);
    }

    @Override
    public void activityCreated(Bundle savedInstanceState) {
        bundle = getFragmentBundle();
        // Bundle.getBoolean returns false for a missing key, so if a flag is missing the matching
        // input is shown.
        isEmailAvailable = bundle.getBoolean("isEmailAvailable");
        isGenderAvailable = bundle.getBoolean("gender");
        showToolbar();
        facebookDetailsPresenter.setView(getActivity(), this);
        if (!isEmailAvailable)
            etFBSignUpEmail.setVisibility(View.VISIBLE);
        if (!isGenderAvailable)
            rbGenderGroup.setVisibility(View.VISIBLE);
    }

    @OnEditorAction(R.id.etFBSignUpHeight)
    boolean onEditorClick(TextView v, int actionId, KeyEvent event) {
        // Pressing Done on the height field acts like tapping Continue. Returning false leaves the
        // event unconsumed, so the default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE && v.getId() == R.id.etFBSignUpHeight) {
            btnContinue.performClick();
        }


        return false;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.fragment_title_facebook_details);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_facebook_details;
    }

    @Override
    public boolean isBackIcon() {
        return true;
    }

    @Override
    public int setBackIconDrawable() {
        return R.drawable.ic_back_white;
    }

    @OnClick({R.id.btnContinue, R.id.etFBSignUpDOB})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnContinue:
                if (!isEmailAvailable) {
                    // When Facebook gave an email, email stays empty here and isValidate skips it.
                    email = etFBSignUpEmail.getText().toString().trim();
                }
                birthDate = etFBSignUpDOB.getText().toString().trim();
                countryCode = signupCCP.getSelectedCountryCodeWithPlus();
                mobileNumber = etFBSignUpMobileNumber.getText().toString().trim();
                weight = etFBSignUpWeight.getText().toString().trim();
                height = etFBSignUpHeight.getText().toString().trim();
                // The stored FCM token is sent with the signup, or an empty string if none is
                // saved.
                fcmToken = SharedPreferenceUtil.getString("fcmToken", "");
                if (isValidate()) {
                    // Converts the entered date from the dd/MM/yyyy pattern to yyyy-MM-dd, for
                    // example 05/03/1990 to 1990-03-05. Submission goes ahead with whatever string
                    // comes back.
                    birthDate = formateServerDate(birthDate);
                    String facebookJson = bundle.getString("facebookJson");
                    try
                    {
                        // If the JSON does not parse, or if getString below finds no gender key, a
                        // JSONException skips the whole request and only prints a stack trace.
                        // optString gives an empty string when name or email is missing.
                        JSONObject userDataObj = new JSONObject(facebookJson);
                        String name = userDataObj.optString("name");
                        String emailfb = userDataObj.optString("email");
                        String gender= "";

                        // Gender becomes "1" only for a Facebook gender of "male" (any case) or a
                        // checked male button. Anything else becomes "2", including no button
                        // checked, because getCheckedRadioButtonId then returns -1.
                        if (isGenderAvailable) {
                            if (userDataObj.getString("gender").equalsIgnoreCase("male")) {
                                gender = "1";
                            } else {
                                gender = "2";
                            }
                        } else {
                            if (rbGenderGroup.getCheckedRadioButtonId() == rbMale.getId()) {
                                gender = "1";
                            } else {
                                gender = "2";
                            }
                        }

                        // The typed email replaces the Facebook one only when Facebook supplied
                        // none. isValidate has already checked it in that case.
                        if(!isEmailAvailable)
                            emailfb = email;

                        // With no mobile number, the country code is cleared as well, so a prefix
                        // is never sent on its own.
                        if(mobileNumber.equals(""))
                            countryCode = "";

                        // This local bundle hides the field of the same name, so the provider id
                        // and token are copied from this.bundle explicitly.
                        Bundle bundle = new Bundle();
                        bundle.putString("name", name);
                        bundle.putString("email", emailfb);
                        bundle.putString("gender", gender);
                        bundle.putString("birthDate", birthDate);
                        bundle.putString("countryCode", countryCode);
                        bundle.putString("mobileNumber", mobileNumber);
                        bundle.putString("weight", weight);
                        bundle.putString("height", height);
                        bundle.putString("fcmToken", fcmToken);
                        bundle.putString("providerId", this.bundle.getString("providerId"));
                        bundle.putString("providerToken", this.bundle.getString("providerToken"));

                        facebookDetailsPresenter.doAPICall(Constants.RequestCode.RC_FACEBOOKSIGNUP, bundle, SignupResponseModel.class);

                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.etFBSignUpDOB:
                // Reopens the picker at the last chosen date, if there is one.
                showCalenderPicker(isAlreadyDateSet);
                break;
        }
    }

    /**
     * Returns true only when every check passes. The typed email is checked only when Facebook
     * gave none. Only the first failing field in the chain gets focus and an error.
     */
    boolean isValidate() {
        if (!isEmailAvailable && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etFBSignUpEmail.requestFocus();
            if (email.isEmpty()) {
                etFBSignUpEmail.setError(getString(R.string.vld_txt_required_email));
            } else {
                etFBSignUpEmail.setError(getString(R.string.vld_txt_invalid_email));
            }
        } else if (birthDate.isEmpty()) {
            etFBSignUpDOB.requestFocus();
            etFBSignUpDOB.setError(getString(R.string.vld_txt_required_birthdate));
        } else if (!mobileNumber.isEmpty() && !Pattern.compile("^[0-9]{7,14}$").matcher(mobileNumber.replaceAll("[\\s\\-()]", "")).matches()) {
            etFBSignUpMobileNumber.requestFocus();
            etFBSignUpMobileNumber.setError(getString(R.string.vld_txt_invalid_mobilenumber));
        } else if (weight.isEmpty()) {
            etFBSignUpWeight.requestFocus();
            etFBSignUpWeight.setError(getString(R.string.vld_txt_required_weight));
        } else if (Integer.valueOf(weight) < 30) {
            etFBSignUpWeight.requestFocus();
            etFBSignUpWeight.setError(getString(R.string.vld_txt_invalid_min_weight));
        } else if (Integer.valueOf(weight) > 200) {
            etFBSignUpWeight.requestFocus();
            etFBSignUpWeight.setError(getString(R.string.vld_txt_invalid_weight));
        } else if (height.isEmpty()) {
            etFBSignUpHeight.requestFocus();
            etFBSignUpHeight.setError(getString(R.string.vld_txt_required_height));
        } else if (Integer.valueOf(height) < 140) {
            etFBSignUpHeight.requestFocus();
            etFBSignUpHeight.setError(getString(R.string.vld_txt_invalid_min_height));
        } else if (Integer.valueOf(height) > 229) {
            etFBSignUpHeight.requestFocus();
            etFBSignUpHeight.setError(getString(R.string.vld_txt_invalid_height));
        } else {
            return true;
        }
        return false;
    }

    /**
     * Whichever dialog is shown has today as its maximum date, so a future birth date cannot be
     * picked. It opens at the remembered date once one is set, and otherwise at today.
     */
    private void showCalenderPicker(boolean isAlreadyDateSet) {
        Calendar calendarNow = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                calendarNow.get(Calendar.YEAR),
                calendarNow.get(Calendar.MONTH),
                calendarNow.get(Calendar.DAY_OF_MONTH)
        );
        dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
        dpd.vibrate(false);
        if (isAlreadyDateSet) {
            DatePickerDialog dpd1 = DatePickerDialog.newInstance(
                    this,
                    year,
                    month,
                    day);
            dpd1.setMaxDate(calendarNow);
            dpd1.setAccentColor(getResources().getColor(R.color.colorPrimary));
            dpd1.vibrate(false);
            dpd1.show(requireActivity().getFragmentManager(), "");
        } else {
            dpd.setMaxDate(calendarNow);
            dpd.show(requireActivity().getFragmentManager(), "");
        }
    }

    /**
     * A null date gives an empty string. DateUtils parses with the dd/MM/yyyy pattern, and a
     * ParseException also gives an empty string.
     */
    private String formateServerDate(String date) {
        String formatedDate = "";
        if (date != null) {
            try {
                formatedDate = new DateUtils.Builder().setStringDate(date, "dd/MM/yyyy")
                        .setDateFormat("yyyy-MM-dd").getStringDate();
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        }
        return formatedDate;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based and the numbers are not padded. Picking 5 March 1990 gives
        // monthOfYear 2, and the text becomes "5/3/1990".
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        etFBSignUpDOB.setText(date);
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;
        isAlreadyDateSet = true;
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
        // A response can arrive after the fragment has been detached. getString and getActivity
        // need an attached fragment, so the message is skipped in that case.
        if (isAdded()) {
            CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_error), message);
        }
    }

    @Override
    public <T> void onAPISuccessResponse(int statusCode, int requestCode, Class<T> responseModel, T response, Bundle bundle) {
        if (isAdded()) {
            if (requestCode == Constants.RequestCode.RC_FACEBOOKSIGNUP) {
                // The cast depends on RC_FACEBOOKSIGNUP requests being made with
                // SignupResponseModel.class, as onViewClicked does.
                SignupResponseModel tokenResponce = (SignupResponseModel) response;
                loginSignupPresenter.saveUserData(tokenResponce);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses any visible loading dialog so it does not outlive the view. unbind then nulls
        // the bound views; it throws if called twice, so it must run only once per created view.
        loadingDialog.dismissDialog();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses the view created by super, and the Unbinder is kept so onDestroyView can
        // release these references.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }
}
