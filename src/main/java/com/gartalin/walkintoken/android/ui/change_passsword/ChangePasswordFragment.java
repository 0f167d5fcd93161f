/*
 * Collects the old, new and confirmation passwords, checks them locally, and hands a serialized
 * request to ChangePasswordPresenter for the network call. activityCreated must run before any
 * click so the injected presenter has this view set. The presenter then calls back
 * showWait/removeWait and either onAPISuccessResponse or onAPIFailure. On success the returned
 * token replaces the stored access token, the fields are cleared and a success message is shown.
 * The loading dialog is dismissed when the view is destroyed.
 */
package com.gartalin.walkintoken.android.ui.change_passsword;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.ui.change_passsword.requestmodel.ChangePasswordRequestModel;
import com.gartalin.walkintoken.android.ui.change_passsword.responsemodel.ChangePasswordResponseModel;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.utils.SharedPreferenceUtil;
import com.gartalin.walkintoken.android.view.PasswordEditText;
import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import java.util.regex.Pattern;

import javax.inject.Inject;

public class ChangePasswordFragment extends BaseFragment implements ChangePasswordView {
    @BindView(R.id.etOldPassword)
    PasswordEditText etOldPassword;
    @BindView(R.id.etNewPassword)
    PasswordEditText etNewPassword;
    @BindView(R.id.etConfirmPassword)
    PasswordEditText etConfirmPassword;
    @BindView(R.id.btnSave)
    AppCompatButton btnSave;
    @Inject
    ChangePasswordPresenter changePasswordPresenter;
    @Inject
    WokenTokenLoadingDialog loadingDialog;

    public static ChangePasswordFragment newInstance() {
        Bundle args = new Bundle();
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindView(View view) {
        // Stores this fragment in the static Constants.currentFragment, where it stays until
        // something overwrites it.
        Constants.currentFragment = this;
        // Pressing the keyboard's Done action on the last field takes the same save path as
        // tapping the button; returning false lets the default editor-action handling continue.
        etConfirmPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                btnSave.performClick();
            }
            return false;
        });
    }

    @Override
    public void activityCreated(Bundle savedInstanceState) {
        // Injection must come before setView, because the presenter field is null until inject
        // fills it.
        getActivityComponent().inject(this);
        changePasswordPresenter.setView(getActivity(), this);
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.fragment_title_change_password);
    }

    @Override
    public boolean isBackIcon() {
        return true;
    }

    @Override
    public int setBackIconDrawable() {
        return 0;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_change_password;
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
    public void onAPIFailure(int statusCode, int reqCode, String errorMsg) {
        // isAdded skips callbacks that arrive after the fragment is detached, when getActivity and
        // getString would not work.
        if (isAdded())
            CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_error), errorMsg);
    }

    @Override
    public <T> void onAPISuccessResponse(int statusCode, int reqCode, Class<T> tClass, T response, Bundle bundle) {
        if (isAdded()) {
            // Only the change-password request code is handled; responses with any other code are
            // ignored.
            if (reqCode == Constants.RequestCode.RC_CHANGE_PASSWORD) {
                ChangePasswordResponseModel responseModel = (ChangePasswordResponseModel) response;
                // The new token from the response overwrites the stored userAccessToken value
                // before save is called.
                SharedPreferenceUtil.putValue("userAccessToken", responseModel.getData().getToken());
                SharedPreferenceUtil.save();
                CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_success), responseModel.getMeta().getMessage());
                etOldPassword.setText("");
                etNewPassword.setText("");
                etConfirmPassword.setText("");
                btnSave.requestFocus();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loadingDialog.dismissDialog();
    }

    @OnClick(R.id.btnSave)
    public void onViewClicked() {
        // Inputs are trimmed, so leading or trailing spaces never reach validation or the request.
        String oldPassword = etOldPassword.getText().toString().trim();
        String newPassword = etNewPassword.getText().toString().trim();
        String confirmPassword = etConfirmPassword.getText().toString().trim();
        if (isValidate(oldPassword, newPassword, confirmPassword)) {
            ChangePasswordRequestModel requestModel = new ChangePasswordRequestModel(oldPassword, newPassword, confirmPassword);
            Bundle bundle = new Bundle();
            // The request model reaches the presenter and API layer inside a Bundle under this
            // key, which is why it travels as a Serializable.
            bundle.putSerializable("changePasswordRequestModel", requestModel);
            changePasswordPresenter.doAPICall(Constants.RequestCode.RC_CHANGE_PASSWORD, bundle, ChangePasswordResponseModel.class);
        }
    }

    /**
     * Checks the fields in order and stops at the first failure, focusing that field and setting
     * its error. For example, old "x" with new "abc" fails on the new field with the invalid
     * message, and the confirmation field is never checked.
     */
    private boolean isValidate(String oldPassword, String newPassword, String confirmPassword) {
        boolean status;
        if (oldPassword.isEmpty()) {
            etOldPassword.requestFocus();
            etOldPassword.setError(ChangePasswordFragment.this.getString(R.string.vld_txt_required_password));
            status = false;
        } else if (!Pattern.compile("(?=.*[A-Z])(?=.*[0-9])(?=.*[a-z]).{8,}").matcher(newPassword).matches()) {
            etNewPassword.requestFocus();
            // An empty new password also fails the pattern, so this branch chooses the required
            // message over the invalid one.
            if (newPassword.isEmpty())
                etNewPassword.setError(ChangePasswordFragment.this.getString(R.string.vld_txt_required_password));
            else
                etNewPassword.setError(ChangePasswordFragment.this.getString(R.string.vld_txt_invalid_password));
            status = false;
        } else if (confirmPassword.isEmpty()) {
            etConfirmPassword.requestFocus();
            etConfirmPassword.setError(ChangePasswordFragment.this.getString(R.string.vld_txt_required_password));
            status = false;
        } else if (!newPassword.equals(confirmPassword)) {
            etConfirmPassword.requestFocus();
            etConfirmPassword.setError(ChangePasswordFragment.this.getString(R.string.vld_txt_password_not_match));
            status = false;
        } else
            status = true;
        return status;
    }
}
