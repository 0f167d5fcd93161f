/*
 * Connects the fragment's @BindView fields to views found in the inflated layout and routes clicks
 * on three buttons to onViewClicked. The constructor looks up each id in the source view. A
 * missing view or a view of the wrong type fails at once, with the quoted field name in the
 * message. unbind undoes every assignment and listener, and it may run only once per binding.
 */
package com.gartalin.walkintoken.android.ui.product_details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalin.walkintoken.android.R;

public class ProductDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the binding as already cleared.
     */
    private ProductDetailsFragment target;

    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View btnBuyNowView;
    private View btnTABDescriptionView;
    private View btnTABTermsView;

    @UiThread
    public ProductDetailsFragment_ViewBinding(final ProductDetailsFragment target, View source) {
        this.target = target;

        target.vpProductImages = Utils.findRequiredViewAsType(source, R.id.vpProductImages, "field 'vpProductImages'", ViewPager.class);
        target.llImageIndicator = Utils.findRequiredViewAsType(source, R.id.llImageIndicator, "field 'llImageIndicator'", LinearLayout.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", AppCompatTextView.class);
        target.tvLabelProductPrice = Utils.findRequiredViewAsType(source, R.id.tvLabelProductPrice, "field 'tvLabelProductPrice'", AppCompatTextView.class);
        target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tvProductPrice, "field 'tvProductPrice'", AppCompatTextView.class);
        target.tvLabelProductValidity = Utils.findRequiredViewAsType(source, R.id.tvLabelProductValidity, "field 'tvLabelProductValidity'", AppCompatTextView.class);
        target.tvProductValidity = Utils.findRequiredViewAsType(source, R.id.tvProductValidity, "field 'tvProductValidity'", AppCompatTextView.class);
        target.tvLabelProductAvailableQuantity = Utils.findRequiredViewAsType(source, R.id.tvLabelProductAvailableQuantity, "field 'tvLabelProductAvailableQuantity'", AppCompatTextView.class);
        target.tvProductAvailableQuantity = Utils.findRequiredViewAsType(source, R.id.tvProductAvailableQuantity, "field 'tvProductAvailableQuantity'", AppCompatTextView.class);
        View view;
        // The untyped lookup is kept separately because the listener attaches to the plain View
        // while the field needs the button type.
        view = Utils.findRequiredView(source, R.id.btnBuyNow, "field 'btnBuyNow' and method 'onViewClicked'");
        target.btnBuyNow = Utils.castView(view, R.id.btnBuyNow, "field 'btnBuyNow'", AppCompatButton.class);
        btnBuyNowView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick. All
        // three buttons forward the clicked view, so onViewClicked picks its branch by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rlProductDetails = Utils.findRequiredViewAsType(source, R.id.rlProductDetails, "field 'rlProductDetails'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btnTABDescription, "field 'btnTABDescription' and method 'onViewClicked'");
        target.btnTABDescription = Utils.castView(view, R.id.btnTABDescription, "field 'btnTABDescription'", AppCompatButton.class);
        btnTABDescriptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnTABTerms, "field 'btnTABTerms' and method 'onViewClicked'");
        target.btnTABTerms = Utils.castView(view, R.id.btnTABTerms, "field 'btnTABTerms'", AppCompatButton.class);
        btnTABTermsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvProductDescription = Utils.findRequiredViewAsType(source, R.id.tvProductDescription, "field 'tvProductDescription'", AppCompatTextView.class);
        target.tvProductTerms = Utils.findRequiredViewAsType(source, R.id.tvProductTerms, "field 'tvProductTerms'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailsFragment target = this.target;
        // A second unbind throws instead of silently running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared.
        this.target = null;

        // Nulling every field leaves the fragment with no references into a destroyed view tree.
        target.vpProductImages = null;
        target.llImageIndicator = null;
        target.tvProductName = null;
        target.tvLabelProductPrice = null;
        target.tvProductPrice = null;
        target.tvLabelProductValidity = null;
        target.tvProductValidity = null;
        target.tvLabelProductAvailableQuantity = null;
        target.tvProductAvailableQuantity = null;
        target.btnBuyNow = null;
        target.rlProductDetails = null;
        target.btnTABDescription = null;
        target.btnTABTerms = null;
        target.tvProductDescription = null;
        target.tvProductTerms = null;

        // Each listener captures the fragment, so removing it breaks the link from the views back
        // to the fragment.
        btnBuyNowView.setOnClickListener(null);
        btnBuyNowView = null;
        btnTABDescriptionView.setOnClickListener(null);
        btnTABDescriptionView = null;
        btnTABTermsView.setOnClickListener(null);
        btnTABTermsView = null;
    }
}
