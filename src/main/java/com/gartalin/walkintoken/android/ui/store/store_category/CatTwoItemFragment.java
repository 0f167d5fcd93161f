/*
 * Shows one category of products as a single horizontal row in which each item takes half the
 * screen width, under a label from that category. The products arrive in the fragment arguments
 * under "productItem". onCreateView inflates the layout, binds views with ButterKnife, reads the
 * list, then bindRecyclerView sets the label, a linear layout manager, a snap helper and the
 * adapter. A tapped product is posted on the default EventBus as a ProductItemSelectEvent, and the
 * lifecycle methods forward pause, resume and destroy to the AdView.
 */
package com.gartalin.walkintoken.android.ui.store.store_category;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.event.ProductItemSelectEvent;
import com.gartalin.walkintoken.android.listener.OnRVItemClickListener;
import com.gartalin.walkintoken.android.ui.store.adapter.StoreChildAdapter;
import com.gartalin.walkintoken.android.ui.store.responsemodel.Product;
import com.gartalin.walkintoken.android.utils.Debug;
import com.gartalin.walkintoken.android.utils.ScreenUtils;
import com.gartalin.walkintoken.android.utils.StartSnapHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CatTwoItemFragment extends Fragment implements OnRVItemClickListener {

    /**
     * Created by binding in onCreateView and released in onDestroyView; a second unbind call
     * throws IllegalStateException.
     */
    private Unbinder unbinder;
    @BindView(R.id.tvCategoryLabel)
    AppCompatTextView tvCategoryLabel;
    @BindView(R.id.rvStore)
    RecyclerView rvStore;
    /**
     * Must be non-empty: element 0 names the category and onItemClick indexes the list by
     * position.
     */
    List<Product> productList;
    private StoreChildAdapter storeChildAdapter;
    @BindView(R.id.ad_view)
    AdView adView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_type, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Needs non-null arguments containing "productItem"; otherwise a NullPointerException
        // follows here or in bindRecyclerView.
        productList = getArguments().getParcelableArrayList("productItem");
        bindRecyclerView();
        return view;
    }

    private void bindRecyclerView() {
        // The first product supplies the label for all; an empty list throws
        // IndexOutOfBoundsException.
        tvCategoryLabel.setText(productList.get(0).getProductCategory().getName());
        rvStore.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // A failed snap-helper attachment is caught so the adapter is still installed and the row
        // just scrolls freely.
        try {
            new StartSnapHelper().attachToRecyclerView(rvStore);
        } catch (IllegalStateException e) {
            e.printStackTrace();

        }
        // Half the screen width per item, e.g. 1080 px gives 540 px, so two items fit across the
        // screen; odd widths round down.
        storeChildAdapter = new StoreChildAdapter(getActivity(), this, productList, ScreenUtils.getScreenWidth(requireActivity()) / 2);
        rvStore.setAdapter(storeChildAdapter);
    }

    private void showAd() {
        // The ad request registers one test device before the listener is attached and loading
        // starts.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Unlike the other lines here, the failure log includes the error code passed to
                // the callback.
                Debug.e("TAG", "CatTwoItemFragment : Line no: 95," + "Method: onAdFailedToLoad: " + i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The callback can arrive after detach or unbinding, so the view is made visible
                // only when the fragment is added and adView is still bound.
                if (isAdded() && (adView != null)) {
                    adView.setVisibility(View.VISIBLE);
                }
                Debug.e("TAG", "CatTwoItemFragment : Line no: 102," + "Method: onAdLoaded: ");
            }
        });
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, adView is null, so onResume, onPause and onDestroy skip their ad calls.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // The ad is paused before super.onPause, the reverse order of onResume.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The position is valid for this list because the adapter was built from the same
        // instance.
        Product product = productList.get(position);
        EventBus.getDefault().post(new ProductItemSelectEvent(product));
    }

}
