/*
 * Shows one category of products as a single horizontal row in which each item is as wide as the
 * screen, under a label taken from that category. The list comes from the "productItem" parcelable
 * entry in the fragment arguments. onCreateView inflates the layout, binds views through
 * ButterKnife, reads the list and calls bindRecyclerView to set the label, layout manager, snap
 * helper and adapter. A tapped item is posted on the default EventBus as a ProductItemSelectEvent,
 * and the lifecycle callbacks forward pause, resume and destroy to the bound AdView.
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

public class CatSingleItemFragment extends Fragment implements OnRVItemClickListener {

    /**
     * Assigned in onCreateView and consumed in onDestroyView; unbinding the same binding twice
     * throws IllegalStateException.
     */
    private Unbinder unbinder;
    @BindView(R.id.tvCategoryLabel)
    AppCompatTextView tvCategoryLabel;
    @BindView(R.id.rvStore)
    RecyclerView rvStore;
    /**
     * Must contain at least one product: bindRecyclerView reads index 0 and onItemClick looks
     * items up by adapter position.
     */
    private List<Product> productList;
    StoreChildAdapter storeChildAdapter;
    @BindView(R.id.ad_view)
    AdView adView;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_type, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A null arguments bundle or a missing "productItem" entry leads to a NullPointerException
        // here or in bindRecyclerView.
        productList = getArguments().getParcelableArrayList("productItem");
        bindRecyclerView();
        return view;
    }

    private void bindRecyclerView() {
        // The first product's category labels the whole list; an empty list throws
        // IndexOutOfBoundsException.
        tvCategoryLabel.setText(productList.get(0).getProductCategory().getName());
        // A linear horizontal layout gives one row of items that scrolls sideways.
        rvStore.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // If attaching the snap helper fails, the catch lets the adapter still be set and the row
        // scrolls without snapping.
        try {
            new StartSnapHelper().attachToRecyclerView(rvStore);
        } catch (IllegalStateException e) {
            e.printStackTrace();

        }
        // The full screen width is passed as the item width, e.g. 1080 px per item on a 1080 px
        // screen, so one item fills the view at a time.
        storeChildAdapter = new StoreChildAdapter(getActivity(), this, productList, ScreenUtils.getScreenWidth(requireActivity()));
        rvStore.setAdapter(storeChildAdapter);
    }

    private void showAd() {
        // Builds an ad request with one registered test device, then sets the listener before
        // loading.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Debug.e("TAG", "CatSingleItemFragment : Line no: 95," + "Method: onAdFailedToLoad: ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The loaded callback may fire after detach or after unbinding, so visibility
                // changes only when both checks pass.
                if (isAdded() && (adView != null)) {
                    adView.setVisibility(View.VISIBLE);
                }
                Debug.e("TAG", "CatSingleItemFragment : Line no: 102," + "Method: onAdLoaded: ");
            }
        });
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once unbound, adView is null and the null checks in the ad lifecycle methods skip those
        // calls.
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
            // Pausing the ad comes before super.onPause, mirroring onResume where it resumes after
            // super.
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
        // The adapter was given this same list, so the clicked position indexes it directly.
        Product product = productList.get(position);
        EventBus.getDefault().post(new ProductItemSelectEvent(product));
    }
}
