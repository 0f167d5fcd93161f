/*
 * Shows one product's images, name, token price, expiry, stock, description and terms, and lets
 * the user buy it. activityCreated injects the presenter and loading dialog and reads the product
 * from the fragment bundle. That product is either a Product or a PurchaseHistory converted
 * through Gson, and setProductDetails fills the views from it. With no product, setProductDetails
 * asks the presenter to fetch one by "productId", and onAPISuccessResponse fills the views when
 * the reply arrives. Buy Now sends a purchase request through the same presenter; an "ok" reply
 * lowers the stored token balance and opens the success screen. A PurchaseSuccessGoBackEvent from
 * EventBus then leaves this screen.
 */
package com.gartalin.walkintoken.android.ui.product_details;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.event.PurchaseSuccessGoBackEvent;
import com.gartalin.walkintoken.android.ui.base.BaseFragment;
import com.gartalin.walkintoken.android.ui.base.MetaData;
import com.gartalin.walkintoken.android.ui.fragment_container.FragmentContainerActivity;
import com.gartalin.walkintoken.android.ui.product_details.adapter.ProductViewPagerAdapter;
import com.gartalin.walkintoken.android.ui.product_details.requestmodel.ProductPurchaseRequest;
import com.gartalin.walkintoken.android.ui.product_details.responsemodel.ProductDetailsResponseModel;
import com.gartalin.walkintoken.android.ui.purchase_history.responsemodel.PurchaseHistory;
import com.gartalin.walkintoken.android.ui.store.responsemodel.Product;
import com.gartalin.walkintoken.android.ui.store.responsemodel.ProductImage;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.utils.ScreenUtils;
import com.gartalin.walkintoken.android.view.MyPageIndicator;
import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductDetailsFragment extends BaseFragment implements ProductDetailsView {

    @Inject
    ProductDetailsPresenter productDetailsPresenter;

    @Inject
    WokenTokenLoadingDialog loadingDialog;
    @BindView(R.id.vpProductImages)
    ViewPager vpProductImages;
    @BindView(R.id.llImageIndicator)
    LinearLayout llImageIndicator;
    @BindView(R.id.tvProductName)
    AppCompatTextView tvProductName;
    @BindView(R.id.tvLabelProductPrice)
    AppCompatTextView tvLabelProductPrice;
    @BindView(R.id.tvProductPrice)
    AppCompatTextView tvProductPrice;
    @BindView(R.id.tvLabelProductValidity)
    AppCompatTextView tvLabelProductValidity;
    @BindView(R.id.tvProductValidity)
    AppCompatTextView tvProductValidity;
    @BindView(R.id.tvLabelProductAvailableQuantity)
    AppCompatTextView tvLabelProductAvailableQuantity;
    @BindView(R.id.tvProductAvailableQuantity)
    AppCompatTextView tvProductAvailableQuantity;
    @BindView(R.id.btnBuyNow)
    AppCompatButton btnBuyNow;
    @BindView(R.id.rlProductDetails)
    RelativeLayout rlProductDetails;
    @BindView(R.id.btnTABDescription)
    AppCompatButton btnTABDescription;
    @BindView(R.id.btnTABTerms)
    AppCompatButton btnTABTerms;
    @BindView(R.id.tvProductDescription)
    AppCompatTextView tvProductDescription;
    @BindView(R.id.tvProductTerms)
    AppCompatTextView tvProductTerms;

    /**
     * Created only when the product has at least one image, one indicator dot per image.
     */
    private MyPageIndicator imageIndicatorHelper;
    private ProductViewPagerAdapter productViewPagerAdapter;
    /**
     * The product on show; the purchase request, the balance update and the success screen all
     * read it, so it must be set before Buy Now does anything.
     */
    private Product productItem;
    /**
     * True when the arguments carried "is_notification" at activityCreated time.
     */
    private boolean isFromNotification = false;

    /**
     * Arguments start empty; the keys read in activityCreated ("productItem", "productId",
     * "isFromHistory", "is_notification") come through getFragmentBundle.
     */
    public static ProductDetailsFragment newInstance() {
        Bundle bundle = new Bundle();
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_product_details;
    }

    @Override
    protected void bindView(View bindView) {
        // Records this fragment in a shared static as the one currently shown.
        Constants.currentFragment = this;
        // The adapter must exist here, before activityCreated, because setProductDetails hands it
        // the image list.
        productViewPagerAdapter = new ProductViewPagerAdapter(getActivity());
        vpProductImages.setAdapter(productViewPagerAdapter);
        // Sets the pager height to the screen width in pixels, so the image area is as tall as the
        // screen is wide.
        vpProductImages.getLayoutParams().height = ScreenUtils.getScreenWidth(requireActivity());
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
    public void activityCreated(Bundle savedInstanceState) {
        // Injection has to run first: the presenter is null until then. setView must also come
        // before any doAPICall, because doAPICall calls back into the view it stores.
        getActivityComponent().inject(ProductDetailsFragment.this);
        productDetailsPresenter.setView(getActivity(), this);
        // Reading the parcelable as a Product throws ClassCastException when the bundle holds a
        // PurchaseHistory under the same key.
        try {
            productItem = getFragmentBundle().getParcelable("productItem");
        } catch (ClassCastException e) {
            // Opened from purchase history: the bundle carries a PurchaseHistory instead of a Product
            Gson gson = new Gson();
            PurchaseHistory pItem = getFragmentBundle().getParcelable("productItem");
            // Round-trips the history's product object through JSON to turn it into a Product. The
            // price is then taken from the history's token amount.
            productItem = gson.fromJson(gson.toJson(pItem.getProducts()), Product.class);
            productItem.setTokenPrice(pItem.getProductTokens());
        }

        // A null productItem here makes setProductDetails fetch the product by id instead.
        setProductDetails(productItem);

        // Runs after setProductDetails, so these calls replace the quantity row with the vendor
        // name and override the Buy Now visibility it set.
        if (getFragmentBundle().getBoolean("isFromHistory", false)) {
            tvLabelProductAvailableQuantity.setText(getString(R.string.vendor));
            tvProductAvailableQuantity.setText(productItem.getVendor().getName());
            btnBuyNow.setVisibility(View.GONE);
        } else {
            btnBuyNow.setVisibility(View.VISIBLE);
        }

        isFromNotification = getFragmentBundle().containsKey("is_notification");

        if (isFromNotification) {
            // Drops only "is_notification" after a notification open, so a later activityCreated
            // does not see it again but still finds the product.
            getFragmentBundle().remove("is_notification");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because onResume repeats each time the fragment returns to the foreground, and
        // EventBus refuses a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onPause keeps this fragment receiving events
        // while it is paused.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * @param productItem Product to show
     *                    This is used for setting values to view component
     */
    private void setProductDetails(Product productItem) {
        // The null branch fetches by id. Its reply calls this method again with the fetched
        // product.
        if (productItem != null) {
            List<ProductImage> imageList = productItem.getProductImages();
            // The adapter gets images only for a non-null list; an empty list still reaches it but
            // shows no indicator.
            if (imageList != null)
                productViewPagerAdapter.setProductImageList(imageList);

            if (null != imageList && imageList.size() > 0) {
                imageIndicatorHelper = new MyPageIndicator(requireActivity(), llImageIndicator, vpProductImages, R.drawable.shape_circle_product_image_indicator);
                imageIndicatorHelper.setPageCount(productItem.getProductImages().size());
                imageIndicatorHelper.show();
            }
            tvProductName.setText(productItem.getName());
            // Keeps only the text before the first dot, without rounding: a price of 120.75 gives
            // "120.75", which becomes "120".
            String minTokenPrice = String.format(Locale.ENGLISH, "%s", String.valueOf(productItem.getTokenPrice()).split("\\.")[0]);
            // Appends the localized tokens label, giving for example "120 Tokens" in an English
            // locale.
            String minTokens = String.format(Locale.getDefault(), "%s %s", minTokenPrice, getString(R.string.txt_label_tokens));
            tvProductPrice.setText(minTokens);
            tvProductValidity.setText(formatDateFromTimeStamp(productItem.getExpiryDate()));
            tvProductAvailableQuantity.setText(String.valueOf(productItem.getQuantity()));
            tvProductDescription.setText(productItem.getDescription());
            tvProductTerms.setText(productItem.getTermsCondition());
            // Only relabels the button; the click handler checks quantity again and shows the
            // out-of-stock message instead of buying.
            if (productItem.getQuantity() <= 0) {
                btnBuyNow.setText(R.string.btn_out_of_stock);
            }
            // A status of 0 hides Buy Now entirely.
            if (productItem.getStatus() == 0) {
                btnBuyNow.setVisibility(View.GONE);
            }
        } else {

            String productId = getFragmentBundle().getString("productId");
            // Without a product and without a non-empty "productId", the views stay empty and no
            // request is sent.
            if (!TextUtils.isEmpty(productId)) {
                Bundle bundle = new Bundle();
                bundle.putString("productId", productId);
                productDetailsPresenter.doAPICall(Constants.RequestCode.RC_GET_PRODUCT_DETAILS, bundle, ProductDetailsResponseModel.class);
            }
        }
    }

    /**
     * @param expiryDate expiry timestamp in seconds
     * @return String formatted date
     */
    private String formatDateFromTimeStamp(long expiryDate) {
        // The expiry arrives in seconds and Date takes milliseconds, hence the factor of 1000. The
        // pattern gives day, short month name, a comma, then the year.
        return new SimpleDateFormat("dd MMM, yyyy", Locale.getDefault()).format(new Date(expiryDate * 1000L));
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.fragment_title_product_details);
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
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onAPIFailure(int errorCode, int requestFor, String errorMsg) {
        // Callbacks can arrive after the fragment is detached, when getString and getActivity are
        // no longer usable.
        if (isAdded())
            CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_error), errorMsg);
    }

    @Override
    public <T> void onAPISuccessResponse(int responseCode, int requestFor, Class<T> tClass, T responseModel, Bundle bundle) {

        if (isAdded()) {
            switch (requestFor) {
                case Constants.RequestCode.RC_GET_PRODUCT_DETAILS:
                    ProductDetailsResponseModel productDetailsResponseModel = (ProductDetailsResponseModel) responseModel;
                    // A missing response or data object leaves the views as they were.
                    if (null != productDetailsResponseModel && null != productDetailsResponseModel.getData()) {
                        productItem = productDetailsResponseModel.getData().getProduct();
                        setProductDetails(productItem);

                    }
                    break;
                case Constants.RequestCode.RC_PURCHASE_PRODUCT:
                    MetaData metaData = (MetaData) responseModel;
                    // The status is compared case-insensitively against "ok". Any other status
                    // shows the server's message.
                    if (metaData.getMeta().getStatus().equalsIgnoreCase("ok")) {
                        // The balance is updated locally rather than refetched: a balance of 500
                        // with a price of 120 is stored as 380.
                        double updatedToken = CommonUtils.getUserToken() - productItem.getTokenPrice();
                        CommonUtils.setUserToken(updatedToken);
                        openPurchaseSuccessScreen();
                    } else {
                        CommonUtils.showCustomeErrorMessage(getActivity(), getString(R.string.txt_label_error), metaData.getMeta().getMessage());
                    }
                    break;

            }
        }
    }

    /**
     * After successful request we open a success screen
     */
    private void openPurchaseSuccessScreen() {
        Bundle bundle = new Bundle();
        bundle.putString("vendorName", productItem.getVendor().getName());
        bundle.putString("productName", productItem.getName());
        // Tells FragmentContainerActivity which fragment to host; the two strings are shown on
        // that success screen.
        bundle.putInt("requestFor", Constants.FragmentType.FRAGMENT_PURCHASE_SUCCESS);

        Intent fragmentContainerActivityIntent = new Intent(getActivity(), FragmentContainerActivity.class);
        fragmentContainerActivityIntent.putExtras(bundle);
        startActivity(fragmentContainerActivityIntent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed when the view goes, so the dialog does not outlive the layout it was shown
        // over.
        loadingDialog.dismissDialog();
    }

    @OnClick({R.id.btnBuyNow, R.id.btnTABDescription, R.id.btnTABTerms})
    public void onViewClicked(View viewClick) {
        // One handler serves all three buttons, told apart by view id.
        switch (viewClick.getId()) {
            case R.id.btnBuyNow:
                // productItem is still null while a fetch by id is pending, so a tap then does
                // nothing.
                if (productItem != null) {

                    //checking product availability

                    if ( productItem.getQuantity() <= 0) {
                        CommonUtils.showCustomeErrorMessage(requireActivity(), getString(R.string.txt_warning_title_opps)
                                , getString(R.string.txt_msg_product_out_of_stock));
                    } else {
                        Bundle bundle = new Bundle();
                        // The request sends only the product's UUID.
                        bundle.putSerializable("purchaseRequestModel", new ProductPurchaseRequest(productItem.getUuid()));
                        productDetailsPresenter.doAPICall(Constants.RequestCode.RC_PURCHASE_PRODUCT, bundle, MetaData.class);
                    }
                }
                break;
            case R.id.btnTABDescription:
                // The two tabs are exclusive: the chosen tab gets the full pink and the other the
                // dimmed pink. Only the matching text view stays visible.
                btnTABTerms.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tab_disabled_pink));
                btnTABDescription.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tab_original_pink));
                tvProductDescription.setVisibility(View.VISIBLE);
                tvProductTerms.setVisibility(View.GONE);
                break;
            case R.id.btnTABTerms:
                btnTABTerms.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tab_original_pink));
                btnTABDescription.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tab_disabled_pink));
                tvProductDescription.setVisibility(View.GONE);
                tvProductTerms.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Subscribe
    public void PurchaseSuccessGoBack(PurchaseSuccessGoBackEvent goBackEvent) {
        // Acts as a back press to leave this screen once the success screen reports completion; it
        // works only while registered between onResume and onDestroy.
        requireActivity().onBackPressed();
    }
}
