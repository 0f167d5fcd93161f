package com.gartalin.walkintoken.android.ui.language_selection;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.ui.base.OnDialogClickListener;
import com.gartalin.walkintoken.android.ui.dialogs.ExitAlertDialog;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;

import javax.inject.Inject;

/**
 * use to select language
 */
public class LanguageSelectionFragment extends BaseFragment implements LanguageSelectionView {
    private static final String TAG = "LanguageSelectionFragment";
    @Inject
    LanguageSelectionPresenter languageSelectionPresenter;
    @BindView(R.id.tvLanguageDescription)
    AppCompatTextView tvLanguageDescription;
    @BindView(R.id.rbEnglish)
    AppCompatRadioButton rbEnglish;
    @BindView(R.id.rbArabic)
    AppCompatRadioButton rbArabic;
    @BindView(R.id.rbLanguageGroup)
    RadioGroup rbLanguageGroup;
    @BindView(R.id.btnSave)
    AppCompatButton btnSave;
    @BindView(R.id.rlLanguageMain)
    RelativeLayout rlLanguageMain;

    /**
     * following method is used to get instance of this fragment
     *
     * @return new fragment instance
     */
    public static LanguageSelectionFragment newInstance() {
        Bundle args = new Bundle();
        LanguageSelectionFragment fragment = new LanguageSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * following method is used to as view created after on create method of lifecycle
     * following method is use to add view handling related methods like click etc
     *
     * @param view
     */
    @Override
    protected void bindView(View view) {
        // Records this fragment as the current one in a shared static, so other code can find it.
        Constants.currentFragment = LanguageSelectionFragment.this;
    }

    /**
     * following method will get called after on activity created
     *
     * @param savedInstanceState
     */
    @Override
    public void activityCreated(Bundle savedInstanceState) {
        // Injection has to run before the presenter field is used on the next line.
        getActivityComponent().inject(this);
        languageSelectionPresenter.setView(getActivity(), this);

        // Any stored language other than "en" checks the Arabic button, so an unknown value shows
        // as Arabic.
        if (CommonUtils.getAppLanguage().equals("en")) {
            rbEnglish.setChecked(true);
        } else
            rbArabic.setChecked(true);

    }

    /**
     * following method loads layout we can return 0 if we don't want to load any layout
     *
     * @return layout resource id
     */
    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_language_selection;
    }

    /**
     * following method return title for toolbar
     *
     * @return title of the toolbar
     */
    @Override
    public String getToolbarTitle() {
        return getString(R.string.fragment_title_language);
    }

    /**
     * set whether back icon is to be shown in toolbar or not
     *
     * @return back icon
     */
    @Override
    public boolean isBackIcon() {
        return true;
    }

    /**
     * set back drawable icon in the toolbar
     *
     * @return drawable resource id
     */
    @Override
    public int setBackIconDrawable() {

        return 0;
    }

    /**
     * following method will get called before starting api call
     */
    @Override
    public void showWait() {

    }

    /**
     * following method will get when progress need to remove
     */
    @Override
    public void removeWait() {

    }

    /**
     * following method will get callback  from API, it contain success data models in response
     *
     * @param errorCode      error code for success response
     * @param responseFor    request code of api request
     * @param responseObject response class
     * @param response       response object
     * @param bundle
     * @param <T>            response data class
     */
    @Override
    public <T> void onAPISuccessResponse(int statusCode, int requestCode, Class<T> responseObject, T response, Bundle bundle) {

    }

    /**
     * following method will always get called when failed to get response from server
     * it will be above specified status code other than success
     *
     * @param errorCode    error code from api
     * @param requestCode  request code of api
     * @param serverError
     */
    @Override
    public void onAPIFailure(int errorCode, int requestCode, String serverError) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * following method is click handler
     */
    @OnClick(R.id.btnSave)
    public void onViewClicked() {
        openAppRestartDialog();
    }

    /**
     * asks the user to confirm the language change, which restarts the app
     */
    private void openAppRestartDialog() {
        // The dialog is not cancelable, so the user must pick yes or no.
        ExitAlertDialog logOutAlertDialog = new ExitAlertDialog.Builder()
                .setTitle(getString(R.string.txt_label_warning))
                .setMessage(getString(R.string.txt_msg_language_app_restart))
                .setPositiveButtonText(getString(R.string.btn_yes))
                .setNagetiveButtonText(getString(R.string.btn_no))
                .setActivity(requireActivity())
                .setCancelable(false)
                .setCallback(new OnDialogClickListener() {

                    @Override
                    public void onPositiveClick(DialogInterface mDialog, int which, Bundle bundle) {
                        mDialog.dismiss();
                        // Only the English button is compared; any other checked id, including
                        // none (-1), saves Arabic.
                        int id = rbLanguageGroup.getCheckedRadioButtonId();
                        if (rbEnglish.getId() == id) {
                            CommonUtils.saveAppLanguage("en");
                        } else {
                            CommonUtils.saveAppLanguage("ar");
                        }
                        // The new locale is applied before the restart, so the relaunched app
                        // starts in that language.
                        CommonUtils.setAppLanguage(requireActivity());
                        CommonUtils.showCustomeErrorMessage(requireActivity(), getString(R.string.txt_label_success), getString(R.string.txt_msg_app_language_changed));

                        // The launcher intent is null when the package has no launcher activity;
                        // the app is only restarted when it exists.
                        Intent i = requireActivity().getPackageManager()
                                .getLaunchIntentForPackage(requireActivity().getPackageName());
                        if (i != null) {
                            // CLEAR_TOP with NEW_TASK starts the launcher activity afresh so
                            // screens come up again in the new language.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                        // Finishing the host activity removes the screen shown in the old
                        // language.
                        requireActivity().finish();
                    }


                    @Override
                    public void onNegativeClick(DialogInterface mDialog, int which, Bundle bundle) {
                        mDialog.dismiss();
                    }

                    @Override
                    public void onPermissionDialogResume(DialogInterface mDialog, int which, Bundle bundle) {
                        mDialog.dismiss();
                    }
                }, 2000)
                .build();

        // The tag lets the fragment manager find this dialog later.
        logOutAlertDialog.show(getFragmentManager(), TAG);
    }

    /**
     * following method will return instance of this fragment
     *
     * @return Fragment instance
     */
    @Override
    public BaseFragment getFragment() {
        return this;
    }
}
