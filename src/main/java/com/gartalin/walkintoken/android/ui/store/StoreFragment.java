/*
 * Loads the store's product categories through the injected presenter. It builds one child
 * fragment per non-empty category, each in a FrameLayout created at run time and stacked in
 * llStoreCategories. The presenter reports back through onAPISuccessResponse and onAPIFailure. A
 * missing connection puts NoInternetConnectionFragment over the list, and that fragment's retry
 * event reloads. Product picks arrive as EventBus events, received from onResume until the view is
 * destroyed, and open ProductDetailsFragment through MainActivity. When the arguments carry
 * "is_notification", the list is never loaded.
 */
package com.gartalin.walkintoken.android.ui.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.event.NoInternetRetryClickEvent;
import com.gartalin.walkintoken.android.event.ProductItemSelectEvent;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.ui.no_internet_connection.NoInternetConnectionFragment;
import com.gartalin.walkintoken.android.ui.product_details.ProductDetailsFragment;
import com.gartalin.walkintoken.android.ui.store.responsemodel.Product;
import com.gartalin.walkintoken.android.ui.store.responsemodel.ProductCategory;
import com.gartalin.walkintoken.android.ui.store.responsemodel.StoreResponseModel;
import com.gartalin.walkintoken.android.ui.store.store_category.CatGridItemFragment;
import com.gartalin.walkintoken.android.ui.store.store_category.CatSingleItemFragment;
import com.gartalin.walkintoken.android.ui.store.store_category.CatTwoItemFragment;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Store tab: one row per product category (get_all_products), each shown by a category fragment;
 * a picked product opens its details. Opened from a product push it goes straight to the details.
 */
public class StoreFragment extends BaseFragment implements StoreView {

    @Inject
    StorePresenter storePresenter;
    @Inject
    WokenTokenLoadingDialog loadingDialog;

    @BindView(R.id.llStoreCategories)
    LinearLayout llStoreCategories;
    @BindView(R.id.llNoConnection)
    LinearLayout llNoConnection;

    public static StoreFragment newInstance() {
        Bundle args = new Bundle();
        StoreFragment fragment = new StoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    protected void bindView(View view) {
        // A shared static slot that other code can read to find the shown fragment; each store
        // view claims it when bound.
        Constants.currentFragment = this;
    }

    @Override
    public void activityCreated(Bundle savedInstanceState) {
        // Injection must come before setView, since both injected fields are null until then.
        getActivityComponent().inject(this);
        showToolbar();
        // Gives the presenter the view that receives the loading, success and failure calls.
        storePresenter.setView(getActivity(), this);
        // Category fragments left from an earlier view have no container any more.
        removeCategoryFragments();
        Bundle bundle = getArguments();
        // Only the presence of the key is checked; its value does not matter.
        if (bundle != null && bundle.containsKey("is_notification")) {
            openProductDetailsForNotification(bundle);
        } else {
            doAPICall();
        }
    }

    private void doAPICall() {
        // Hidden so that a retry removes the no-connection overlay while the request runs again.
        llNoConnection.setVisibility(View.GONE);
        // The reply comes back through onAPISuccessResponse carrying this request code.
        storePresenter.doAPICall(Constants.RequestCode.RC_STORE_PRODUCTS, new Bundle(), StoreResponseModel.class);
    }

    private void openProductDetailsForNotification(Bundle arg) {
        // Cleared so that the store list loads when this fragment is shown again.
        setArguments(new Bundle());
        BaseFragment fragment = ProductDetailsFragment.newInstance();
        Bundle bundle = fragment.getArguments();
        bundle.putInt("is_notification", 1);
        // A product id wins over product JSON; with neither, the details screen gets only the
        // notification flag.
        if (!TextUtils.isEmpty(arg.getString("productId")))
            bundle.putString("productId", arg.getString("productId"));
        else if (!TextUtils.isEmpty(arg.getString("product")))
            bundle.putParcelable("productItem", new Gson().fromJson(arg.getString("product"), Product.class));
        ((MainActivity) requireActivity()).showFragment(fragment);
    }

    private void removeCategoryFragments() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : getChildFragmentManager().getFragments())
            transaction.remove(fragment);
        // Committed at once, so the old fragments are gone before their containers are removed and
        // new ones are added. State loss is allowed so this also works after the state was saved.
        transaction.commitNowAllowingStateLoss();
        // Removes the generated containers, which the removal above left empty.
        llStoreCategories.removeAllViews();
    }

    /**
     * Categories 1 and 4 have full-width tiles, larger categories a two-row grid, the others two
     * tiles side by side.
     */
    private void setStoreData(StoreResponseModel storeResponseModel) {
        // Clears first, so a second response replaces the rows instead of adding a second copy.
        removeCategoryFragments();
        if (storeResponseModel.getData() == null || storeResponseModel.getData().getCategories() == null)
            return;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (ProductCategory category : storeResponseModel.getData().getCategories()) {
            if (category.getProducts() == null || category.getProducts().isEmpty())
                continue;
            Fragment fragment;
            // The id test comes before the size test. For example, category 4 with 6 products gets
            // single tiles, category 2 with 5 products gets the grid, and category 3 with 3
            // products gets the two-tile row.
            if (category.getId() == 1 || category.getId() == 4)
                fragment = new CatSingleItemFragment();
            else if (category.getProducts().size() >= 4)
                fragment = new CatGridItemFragment();
            else
                fragment = new CatTwoItemFragment();
            Bundle bundle = new Bundle();
            // Copied into an ArrayList because putParcelableArrayList accepts only that type.
            bundle.putParcelableArrayList("productItem", new ArrayList<>(category.getProducts()));
            fragment.setArguments(bundle);
            FrameLayout container = new FrameLayout(requireActivity());
            // A fresh id per container lets each fragment go into its own container. The container
            // is added to the layout before the commit, so the id resolves when the transaction
            // runs.
            container.setId(View.generateViewId());
            llStoreCategories.addView(container);
            transaction.add(container.getId(), fragment);
        }
        // One synchronous commit adds all the category fragments in list order.
        transaction.commitNowAllowingStateLoss();
    }

    @Subscribe
    public void onProductSelected(ProductItemSelectEvent event) {
        BaseFragment fragment = ProductDetailsFragment.newInstance();
        // The event's product goes under "productItem", the same key the notification path uses
        // for a parsed product.
        fragment.getArguments().putParcelable("productItem", event.getProductModel());
        ((MainActivity) requireActivity()).showFragment(fragment);
    }

    @Subscribe
    public void onConnectionRetry(NoInternetRetryClickEvent event) {
        doAPICall();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the loading dialog so it does not outlive the view.
        loadingDialog.dismissDialog();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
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
    public void onAPIFailure(int errorCode, int requestCode, String message) {
        // Replies that arrive after the fragment has left its activity are dropped, since
        // getString and the views need it attached.
        if (!isAdded())
            return;
        if (errorCode == Constants.ResponseCode.HTTP_ERROR_NO_CONNECTION) {
            llNoConnection.setVisibility(View.VISIBLE);
            llNoConnection.bringToFront();
            BaseFragment noInternetConnectionFragment = NoInternetConnectionFragment.newInstance();
            Bundle bundle = noInternetConnectionFragment.getArguments();
            // The overlay gets this screen's title and back-icon flag so the toolbar looks the
            // same.
            bundle.putString("fragmentTitle", getToolbarTitle());
            bundle.putBoolean("isBackIcon", isBackIcon());
            // Replaces whatever is in llNoConnection, so repeated failures keep a single overlay.
            getBaseActivity().loadFragment(noInternetConnectionFragment, R.id.llNoConnection, Constants.FRAGMENT_TRANSACTION_REPLACE, false);
        } else {
            CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_error), message);
        }
    }

    @Override
    public <T> void onAPISuccessResponse(int code, int requestCode, Class<T> cls, T response, Bundle bundle) {
        // Only the products request is cast to StoreResponseModel; other request codes are
        // ignored.
        if (isAdded() && requestCode == Constants.RequestCode.RC_STORE_PRODUCTS)
            setStoreData((StoreResponseModel) response);
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public boolean isBackIcon() {
        return false;
    }

    @Override
    public int setBackIconDrawable() {
        return 0;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.fragment_title_store);
    }
}
