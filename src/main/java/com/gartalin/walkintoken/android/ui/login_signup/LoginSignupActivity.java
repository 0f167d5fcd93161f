/*
 * Drives the login and sign-up screen: it reads the form fields into shared string fields, checks
 * them, packs them into a Bundle and hands it to the injected presenter under a request code. The
 * presenter reports back through showWait/removeWait, onAPISuccessResponse and onAPIFailure, which
 * branch on that same request code. A successful login, sign-up or Facebook call ends in
 * saveUserData, and openMainActivity replaces this screen. The forgot-password flow spans three
 * callbacks: onPositiveClick prepares the result alert and stores the dialog, and the API
 * callbacks later fill in, show or close them. A date picker stores the chosen birth date for
 * reuse.
 */
package com.gartalin.walkintoken.android.ui.login_signup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.google.firebase.FirebaseApp;
import com.hbb20.CountryCodePicker;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.ui.base.BaseActivity;
import com.gartalin.walkintoken.android.ui.base.MetaData;
import com.gartalin.walkintoken.android.ui.base.OnDialogClickListener;
import com.gartalin.walkintoken.android.ui.fragment_container.FragmentContainerActivity;
import com.gartalin.walkintoken.android.ui.login_signup.responsemodel.SignupResponseModel;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.utils.DateUtils;
import com.gartalin.walkintoken.android.utils.SharedPreferenceUtil;
import com.gartalin.walkintoken.android.view.PasswordEditText;
import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Screen where user can sign in or sign up with Email or Facebook
 */
public class LoginSignupActivity extends BaseActivity implements LoginSignupView,
        OnDialogClickListener, DatePickerDialog.OnDateSetListener {

    private static final String TAG = "LoginSignupActivity";
    /**
     * Forgot-password dialog passed to onPositiveClick; closed only after a successful reset
     * response.
     */
    private DialogInterface forgotpasswordDialog;
    /**
     * Alert builder created in onPositiveClick before the reset request is sent, so the API
     * callbacks can always set its title and message.
     */
    AlertDialog.Builder forgotPasswordResponseAlertDialog;
    @Inject
    LoginSignupPresenter loginSignupPresenter;

    @Inject
    WokenTokenLoadingDialog loadingDialog;

    @BindView(R.id.fragment_container)
    public LinearLayout fragment_container;
    @BindView(R.id.btnSignIn)
    AppCompatButton btnSignIn;
    @BindView(R.id.btnSignUp)
    AppCompatButton btnSignUp;
    @BindView(R.id.btnLoginWithFacebook)
    RelativeLayout btnLoginWithFacebook;
    @BindView(R.id.btnSignUpWithFacebook)
    RelativeLayout btnSignUpWithFacebook;
    @BindView(R.id.etLoginEmail)
    AppCompatEditText etLoginEmail;
    @BindView(R.id.etLoginPassword)
    PasswordEditText etLoginPassword;
    @BindView(R.id.etSignUpHeight)
    AppCompatEditText etSignUpHeight;
    @BindView(R.id.etSignUpWeight)
    AppCompatEditText etSignUpWeight;
    @BindView(R.id.etSignUpMobileNumber)
    AppCompatEditText etSignUpMobileNumber;
    @BindView(R.id.etSignUpDOB)
    AppCompatEditText etSignUpDOB;
    @BindView(R.id.etSignUpPassword)
    PasswordEditText etSignUpPassword;
    @BindView(R.id.etSignUpEmail)
    AppCompatEditText etSignUpEmail;
    @BindView(R.id.etSignUpName)
    AppCompatEditText etSignUpName;
    @BindView(R.id.tvForgotPassword)
    AppCompatTextView tvForgotPassword;
    @BindView(R.id.rbGenderGroup)
    RadioGroup rbGenderGroup;
    @BindView(R.id.rbMale)
    AppCompatRadioButton rbMale;
    @BindView(R.id.rbFemale)
    AppCompatRadioButton rbFemale;
    @BindView(R.id.llSignUp)
    LinearLayout llSignUp;
    @BindView(R.id.llSignIn)
    LinearLayout llSignIn;
    @BindView(R.id.cbSignUpAgree)
    AppCompatCheckBox cbSignUpAgree;
    @BindView(R.id.btnTABSignIn)
    AppCompatButton btnTABSignIn;
    @BindView(R.id.btnTABSignUp)
    AppCompatButton btnTABSignUp;
    @BindView(R.id.svLoginSignup)
    public ScrollView svLoginSignup;
    @BindView(R.id.tvAgreementText)
    AppCompatTextView tvAgreementText;
    @BindView(R.id.signupCCP)
    CountryCodePicker signupCCP;
    @BindView(R.id.cbLoginAgree)
    AppCompatCheckBox cbLoginAgree;

    /**
     * Shared between onViewClicked and the validators: the validators read these fields, so the
     * click handler must fill them first.
     */
    String email, password, name,birthDate,weight,height,mobileNumber,gender,fcmToken,countryCode;
    /**
     * Last date picked in onDateSet, used to reopen the picker on that date; month is zero-based
     * as the picker delivers it.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Set once a date has been picked, so later picker openings start from year/month/day instead
     * of today.
     */
    private boolean isAlreadyDateSet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The app language is applied before super.onCreate runs.
        CommonUtils.setAppLanguage(this);
        super.onCreate(savedInstanceState);
        // The presenter and loading dialog are injected here, so setView below and every later use
        // of them depends on this call coming first.
        getActivityComponent().inject(this);
        setTitle(getString(R.string.fragment_title_login));
        setBackIcon(true);
        loginSignupPresenter.setView(this, this);
        hideToolbar();
        // Links the mobile number field to the country picker.
        signupCCP.registerCarrierNumberEditText(etSignUpMobileNumber);
        cbSignUpAgree.setTypeface(CommonUtils.getTypeFace(this));
        FirebaseApp.initializeApp(this);
        setTermsConditionClickText();


        // While the country picker dialog is open, the layout direction is switched to English; it
        // returns to the app language when the dialog is dismissed or cancelled.
        signupCCP.setDialogEventsListener(new CountryCodePicker.DialogEventsListener() {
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
    private void setEnglishLayout() {
        Configuration configuration = getResources().getConfiguration();
        // Changes only the layout direction, not the language of the strings.
        configuration.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(configuration,getResources().getDisplayMetrics());
    }

    private void setDefaultSelectedLanguageLayout() {
        Configuration configuration = getResources().getConfiguration();
        configuration.setLayoutDirection(new Locale(CommonUtils.getAppLanguage()));
        getResources().updateConfiguration(configuration,getResources().getDisplayMetrics());
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_login_signup;
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public int setBackIconDrawable() {
        return 0;
    }


    private void setTermsConditionClickText() {
        // The agreement label and the terms label are joined with a space, and the whole string
        // becomes the text of tvAgreementText.
        String strText = getString(R.string.txt_terms_agreement)+" "+getString(R.string.txt_terms);
        SpannableString spannableString = new SpannableString(strText);
        // Tapping the span opens FragmentContainerActivity with a title and a request type that
        // select the terms screen.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("fragmentTitle",getString(R.string.txt_terms));
                bundle.putInt("requestFor", Constants.FragmentType.FRAGMENT_TERMS_CONDITION);
                Intent intent = new Intent(LoginSignupActivity.this,FragmentContainerActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link colouring but drops the default underline.
                ds.setUnderlineText(false);
            }
        };
        // Only the characters from index 23 to the end are clickable, so this offset has to line
        // up with where the terms text begins in the joined string.
        spannableString.setSpan(clickableSpan, 23, spannableString.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreementText.setText(spannableString);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan.
        tvAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static Intent getLoginIntent(Context context){
        return new Intent(context,LoginSignupActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog and stops the presenter when the screen is torn down.
        loadingDialog.dismissDialog();
        loginSignupPresenter.stop();
    }

    @OnClick({R.id.btnSignIn, R.id.btnSignUp, R.id.btnSignUpWithFacebook, R.id.btnLoginWithFacebook,
            R.id.btnTABSignIn, R.id.btnTABSignUp, R.id.etSignUpDOB, R.id.tvForgotPassword})
    public void onViewClicked(View view) {
        // The keyboard is hidden before every handled click, including tab switches and the date
        // field.
        hideKeyboard();
        switch (view.getId()) {
            case R.id.btnSignIn:
                    email = etLoginEmail.getText().toString().trim();
                    password = etLoginPassword.getText().toString().trim();
                    // The stored FCM token is sent with the credentials and defaults to an empty
                    // string when none is stored.
                    fcmToken = SharedPreferenceUtil.getString("fcmToken", "");
                    if (validateLoginDetails()){
                        Bundle bundle = new Bundle();
                        bundle.putString("email",email);
                        bundle.putString("password",password);
                        bundle.putString("fcmToken",fcmToken);
                        loginSignupPresenter.doAPICall(Constants.RequestCode.RC_LOGIN, bundle, SignupResponseModel.class);
                    }
                break;
            case R.id.btnSignUp:
                name = etSignUpName.getText().toString().trim();
                email = etSignUpEmail.getText().toString().trim();
                password = etSignUpPassword.getText().toString().trim();
                birthDate = etSignUpDOB.getText().toString().trim();
                countryCode = signupCCP.getSelectedCountryCodeWithPlus();
                mobileNumber = etSignUpMobileNumber.getText().toString().trim();
                weight = etSignUpWeight.getText().toString().trim();
                height = etSignUpHeight.getText().toString().trim();
                fcmToken = SharedPreferenceUtil.getString("fcmToken", "");
                // Any state other than male checked gives "2", including when no radio button is
                // checked.
                gender = rbGenderGroup.getCheckedRadioButtonId()==rbMale.getId() ?"1":"2";
                if (validateSignUpDetails()){
                    // The birth date is reformatted only after validation has confirmed it is not
                    // empty.
                    birthDate = formatServerDate(birthDate);
                    // The country code is sent only with a mobile number; an empty number also
                    // clears the code.
                    countryCode = !mobileNumber.equals("")?countryCode:"";
                    Bundle bundle = new Bundle();
                    bundle.putString("name",name);
                    bundle.putString("email",email);
                    bundle.putString("password",password);
                    bundle.putString("birthDate",birthDate);
                    bundle.putString("countryCode",countryCode);
                    bundle.putString("mobileNumber",mobileNumber);
                    bundle.putString("weight",weight);
                    bundle.putString("height",height);
                    bundle.putString("gender",gender);
                    bundle.putString("fcmToken",fcmToken);
                    loginSignupPresenter.doAPICall(Constants.RequestCode.RC_SIGNUP, bundle, SignupResponseModel.class);
                }
                break;
            case R.id.btnSignUpWithFacebook:
                // Both Facebook buttons start the same presenter flow; its result comes back as
                // RC_FACEBOOKLOGIN.
                loginSignupPresenter.doSignUpWithFb();
                 break;
            case R.id.btnLoginWithFacebook:
                loginSignupPresenter.doSignUpWithFb();
                break;
            case R.id.btnTABSignIn:
                // The tab buttons only swap the text colours and the visibility of the two form
                // panels; the typed values stay in place.
                btnTABSignUp.setTextColor(ContextCompat.getColor(this,R.color.tab_disabled_pink));
                btnTABSignIn.setTextColor(ContextCompat.getColor(this,R.color.tab_original_pink));
                llSignIn.setVisibility(View.VISIBLE);
                llSignUp.setVisibility(View.GONE);
                break;
            case R.id.btnTABSignUp:
                btnTABSignUp.setTextColor(ContextCompat.getColor(this,R.color.tab_original_pink));
                btnTABSignIn.setTextColor(ContextCompat.getColor(this,R.color.tab_disabled_pink));
                llSignIn.setVisibility(View.GONE);
                llSignUp.setVisibility(View.VISIBLE);
                break;
            case R.id.etSignUpDOB:
                // Tapping the DOB field opens the picker instead of allowing the date to be typed.
                showCalenderPicker(isAlreadyDateSet);
                break;

            case R.id.tvForgotPassword:
                showForgotPasswordDialog();
                break;
        }
    }

    @OnEditorAction({R.id.etLoginPassword,R.id.etSignUpHeight})
    boolean onEditorClick(TextView v, int id, KeyEvent keyEvent) {
        // The Done key on the last field of each form triggers that form's submit button, so the
        // same validation path runs.
        if (id == EditorInfo.IME_ACTION_DONE){
           switch (v.getId()){
               case R.id.etLoginPassword:
                   btnSignIn.performClick();
                   break;
               case R.id.etSignUpHeight:
                   btnSignUp.performClick();
                   break;
           }
        }
        // Returning false leaves the editor action unconsumed, so the default IME handling still
        // runs.
        return false;
    }

    /**
     * Normalize the date to the yyyy-MM-dd format sent to the server
     *
     * @return formated date in String, or empty if it can't be parsed
     */
    private String formatServerDate(String date) {
         // Returns an empty string on a parse failure; a null input also gives an empty string
         // because formatedDate starts empty.
         String formatedDate = "";
        if (date != null) {
            try {
                // The date is parsed and written back with the same pattern, so it reaches the
                // server in the form DateUtils builds for yyyy-MM-dd.
                formatedDate = new DateUtils.Builder()
                        .setStringDate(date, "yyyy-MM-dd")
                        .setDateFormat("yyyy-MM-dd")
                        .getStringDate();
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        }
        return formatedDate;
    }


    /**
     *  show Calender Picker
     * @param isAlreadyDateSet check is Already Date is set
     */
    private void showCalenderPicker(boolean isAlreadyDateSet){
        // The picker covers the last 100 years up to today; for example, on 2024-05-10 the minimum
        // is 2024-05-10 minus 100 years, 1924-05-10.
        Calendar now = Calendar.getInstance();
        Calendar min = Calendar.getInstance();
        min.add(Calendar.YEAR, -100);
        // The parameter has the same name as the field and carries its value from the click
        // handler.
        if (isAlreadyDateSet){
            // Reopens on the previously picked date, using the zero-based month stored by
            // onDateSet.
            DatePickerDialog dpd = DatePickerDialog.newInstance(LoginSignupActivity.this, year, month, day);
            dpd.setTitle(getString(R.string.dg_title_select_birthdate));
            dpd.setMaxDate(now);
            dpd.setMinDate(min);
            dpd.setAccentColor( getResources().getColor(R.color.colorPrimary) );
            dpd.vibrate(false);
            dpd.show(getFragmentManager(), "");
        }else {
            // First opening starts on today's date.
            DatePickerDialog dpd = DatePickerDialog.newInstance(LoginSignupActivity.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            dpd.setTitle(getString(R.string.dg_title_select_birthdate));
            dpd.setAccentColor( getResources().getColor(R.color.colorPrimary) );
            dpd.vibrate(false);
            dpd.setMaxDate(now);
            dpd.setMinDate(min);
            dpd.show(getFragmentManager(), "");
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        String date;
        // The month from the picker is zero-based, hence +1, and no zero padding is added: year
        // 1990, month 2, day 7 gives "1990-3-7".
        date =  year + "-" + (month+1) + "-" + day ;
        etSignUpDOB.setText(date);
        this.year = year;
        this.month = month;
        this.day = day;
        isAlreadyDateSet = true;
    }

    private void showForgotPasswordDialog() {

        // This activity is registered as the callback with DC_FORGOTPASSWORD, which is the request
        // code onPositiveClick switches on.
        new ForgotPasswordDialog.Builder().setCallback(this,Constants.DialogCode.DC_FORGOTPASSWORD)
                .setActivity(this)
                .setCancelable(true)
        .build().show(getSupportFragmentManager(), TAG);
    }

    @Override
    public void onPositiveClick(DialogInterface dialog, int requestCode, Bundle args) {
        // The dialog is kept so that a later successful reset response can close it.
        forgotpasswordDialog = dialog;
        hideKeyboard();
        switch (requestCode){
            case Constants.DialogCode.DC_FORGOTPASSWORD:

                // The alert is only built here; it is filled in and shown when the API result
                // arrives.
                forgotPasswordResponseAlertDialog = new AlertDialog.Builder(LoginSignupActivity.this)
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.btn_ok), (dialog1, which) -> {
                            dialog1.dismiss();
                        });
                // The dialog's args Bundle is forwarded unchanged as the reset request parameters,
                // and MetaData is the expected response type.
                loginSignupPresenter.doAPICall(Constants.RequestCode.RC_FORGOTPASSWORD, args, MetaData.class);
                break;
        }
    }

    @Override
    public void onPermissionDialogResume(DialogInterface dialog, int requestCode, Bundle args) {


    }

    @Override
    public void onNegativeClick(DialogInterface dialog, int requestCode, Bundle args) {
        // Closes the dialog without any further action.
        dialog.dismiss();
    }

    @Override
    public void showWait() {
        // The presenter calls showWait and removeWait around requests; both go to the injected
        // loading dialog.
        loadingDialog.showDialog();
    }

    @Override
    public void removeWait() {
        loadingDialog.dismissDialog();
    }

    @Override
    public <T> void onAPISuccessResponse(int statusCode, int requestCode,
                                         Class<T> clazz, T model, Bundle args) {
        // The model is cast according to the request code, so each code must be paired with the
        // class passed to doAPICall.
        switch (requestCode){
            case Constants.RequestCode.RC_SIGNUP:
                    SignupResponseModel signupResponseModel = (SignupResponseModel) model;
                    if (signupResponseModel!=null){
                        // saveUserData receives the model only when it is not null.
                        loginSignupPresenter.saveUserData(signupResponseModel);
                    }
                break;
            case Constants.RequestCode.RC_LOGIN:
                SignupResponseModel loginResponseModel = (SignupResponseModel) model;
                if (loginResponseModel!=null){
                    loginSignupPresenter.saveUserData(loginResponseModel);
                }
                break;
            case Constants.RequestCode.RC_FORGOTPASSWORD:
                MetaData metaData = (MetaData) model;
                // Only an "ok" status (case ignored) sets the success title and message and closes
                // the forgot-password dialog.
                if (metaData.getMeta().getStatus().equalsIgnoreCase("ok")){
                    forgotPasswordResponseAlertDialog.setTitle(R.string.dg_title_success)
                            .setMessage(metaData.getMeta().getMessage());
                            forgotpasswordDialog.dismiss();
                }
                // The alert is built and shown in both cases, using the builder prepared in
                // onPositiveClick.
                AlertDialog alertDialog = forgotPasswordResponseAlertDialog.create();
                // The positive button colour can only be set once the dialog is showing, so it is
                // done in the show listener.
                alertDialog.setOnShowListener(arg0 -> alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(Color.parseColor("#03285C")));
                alertDialog.show();
                break;
            case Constants.RequestCode.RC_FACEBOOKLOGIN:
                            SignupResponseModel fbResponseModel = (SignupResponseModel) model;
                if (fbResponseModel!=null){
                    loginSignupPresenter.saveUserData(fbResponseModel);
                }
                break;
        }
    }

    @Override
    public void onAPIFailure(int statusCode, int requestCode, String message) {
        switch (requestCode){
            case Constants.RequestCode.RC_SIGNUP:
            // Sign-up and login failures both show the server message in the shared error dialog.
            case Constants.RequestCode.RC_LOGIN:
                CommonUtils.showCustomeErrorMessage(LoginSignupActivity.this,getString(R.string.txt_label_error),message);
                break;
            case Constants.RequestCode.RC_FACEBOOKLOGIN:
                // An HTTP 422 on Facebook login makes the presenter run a Facebook Graph request
                // instead of showing an error.
                if (statusCode == Constants.ResponseCode.HTTP_422){
                    loginSignupPresenter.doFacebookGraphRequest();
                }else {
                    CommonUtils.showCustomeErrorMessage(LoginSignupActivity.this,getString(R.string.txt_label_error),message);
                }
                break;
            case Constants.RequestCode.RC_FORGOTPASSWORD:
                // A 422 reset failure reuses the prepared builder to show a fail alert with the
                // server message and leaves the forgot-password dialog open.
                if (statusCode == Constants.ResponseCode.HTTP_422){
                    AlertDialog alertDialog = forgotPasswordResponseAlertDialog
                            .setTitle(R.string.dg_title_fail)
                            .setMessage(message)
                            .create();
                    alertDialog.setOnShowListener(arg0 -> alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setTextColor(Color.parseColor("#03285C")));
                    alertDialog.show();
                }else {
                    CommonUtils.showCustomeErrorMessage(LoginSignupActivity.this,getString(R.string.txt_label_error),message);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to the presenter's callbackManager.
        loginSignupPresenter.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void openMainActivity() {
        Intent mainActivityIntent = MainActivity.getMainActivityIntent(this);
        // The isFromLogin extra is set on the main screen intent.
        mainActivityIntent.putExtra("isFromLogin",true);
        startActivity(mainActivityIntent);
        // finish() removes this screen from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }

    @Override
    public void makeFacebookContainerBringToFront() {
        // Hides the form scroll view and raises the fragment container above it.
        svLoginSignup.setVisibility(View.GONE);
        fragment_container.setVisibility(View.VISIBLE);
        fragment_container.bringToFront();
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, which gets focus and an
     * error; returns true only when every field passes and the agreement box is checked.
     */
    public boolean validateSignUpDetails() {
        // Names shorter than two characters fail; an empty name gets the "required" message, a
        // one-character name gets "invalid".
        if (name.length()<2){
            etSignUpName.requestFocus();
            if (name.isEmpty()){
                etSignUpName.setError(getString(R.string.vld_txt_required_name));
            }else {
                etSignUpName.setError(getString(R.string.vld_txt_invalid_name));
            }
        }
        else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etSignUpEmail.requestFocus();
            if (email.isEmpty()){
                etSignUpEmail.setError(getString(R.string.vld_txt_required_email));
            }else {
                etSignUpEmail.setError(getString(R.string.vld_txt_invalid_email));
            }
        }
        else if (!Pattern.compile("(?=.*[A-Z])(?=.*[0-9])(?=.*[a-z]).{8,}").matcher(password).matches()){
            etSignUpPassword.requestFocus();
            if (password.isEmpty()){
                etSignUpPassword.setError(getString(R.string.vld_txt_required_password));
            }else {
                etSignUpPassword.setError(getString(R.string.vld_txt_invalid_password));
            }
        }else if (birthDate.isEmpty()){
            etSignUpDOB.requestFocus();
            etSignUpDOB.setError(getString(R.string.vld_txt_required_birthdate));
        }else if (!mobileNumber.isEmpty() && !Pattern.compile("^[0-9]{7,14}$").matcher(mobileNumber.replaceAll("[\\s\\-()]", "")).matches()){
            etSignUpMobileNumber.requestFocus();
            etSignUpMobileNumber.setError(getString(R.string.vld_txt_invalid_mobilenumber));
        }else if (weight.isEmpty()){
            etSignUpWeight.requestFocus();
            etSignUpWeight.setError(getString(R.string.vld_txt_required_weight));
        }else if (Integer.valueOf(weight)<30){
            etSignUpWeight.requestFocus();
            etSignUpWeight.setError(getString(R.string.vld_txt_invalid_min_weight));
        }else if (Integer.valueOf(weight)>200){
            etSignUpWeight.requestFocus();
            etSignUpWeight.setError(getString(R.string.vld_txt_invalid_weight));
        }else if (height.isEmpty()){
            etSignUpHeight.requestFocus();
            etSignUpHeight.setError(getString(R.string.vld_txt_required_height));
        }else if (Integer.valueOf(height)<140){
            etSignUpHeight.requestFocus();
            etSignUpHeight.setError(getString(R.string.vld_txt_invalid_min_height));
        }else if (Integer.valueOf(height)>229){
            etSignUpHeight.requestFocus();
            etSignUpHeight.setError(getString(R.string.vld_txt_invalid_height));
        }else {
            // The agreement box is checked only after all fields pass, and its error is shown as a
            // dialog instead of on a field.
            if (cbSignUpAgree.isChecked()){
                return true;
            }
            CommonUtils.showCustomeErrorMessage(LoginSignupActivity.this, getString(R.string.txt_label_error)
            , getString(R.string.vld_txt_agreement));
        }
        return false;
    }

    /**
     * For login, only the email format and a non-empty password are checked; password strength is
     * not checked here.
     */
    private boolean validateLoginDetails() {
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()){
            etLoginEmail.requestFocus();
            if (email.isEmpty()){
                etLoginEmail.setError(getString(R.string.vld_txt_required_email));
            }else {
                etLoginEmail.setError(getString(R.string.vld_txt_invalid_email));
            }
        } else if (password.isEmpty()){
            etLoginPassword.requestFocus();
            etLoginPassword.setError(getString(R.string.vld_txt_required_password));
        }else {
            return true;
        }
        return false;
    }
}
