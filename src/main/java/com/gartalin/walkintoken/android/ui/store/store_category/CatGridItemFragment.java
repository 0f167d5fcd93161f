/*
 * Shows one category of products as a horizontally scrolling grid with two rows, under a label
 * taken from that category. The products come from the "productItem" parcelable list in the
 * fragment arguments. onCreateView inflates the layout, binds the views through ButterKnife and
 * reads that list, then bindRecyclerView sets the label, layout manager, snap helper and adapter.
 * Taps come back through onItemClick and are posted on the default EventBus as a
 * ProductItemSelectEvent. The other lifecycle callbacks pass pause, resume and destroy on to the
 * bound AdView.
 */
package com.gartalin.walkintoken.android.ui.store.store_category;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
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

public class CatGridItemFragment extends Fragment implements OnRVItemClickListener {

    /**
     * Set in onCreateView and used once in onDestroyView; calling unbind a second time on the same
     * binding throws IllegalStateException.
     */
    private Unbinder unbinder;
    @BindView(R.id.tvCategoryLabel)
    AppCompatTextView tvCategoryLabel;
    @BindView(R.id.rvStore)
    RecyclerView rvStore;
    /**
     * Read from the arguments on each onCreateView and must hold at least one product, because
     * bindRecyclerView reads element 0 and onItemClick indexes it by adapter position.
     */
    private List<Product> productList;
    private StoreChildAdapter storeChildAdapter;
    @BindView(R.id.ad_view)
    AdView adView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_type, container, false);
        unbinder = ButterKnife.bind(this, view);
        // getArguments() must be non-null here; a null bundle or a missing "productItem" entry
        // ends in a NullPointerException here or in bindRecyclerView.
        productList = getArguments().getParcelableArrayList("productItem");
        bindRecyclerView();
        return view;
    }

    private void bindRecyclerView() {
        // Only the first product's category names the whole list, so every product is expected to
        // share it; an empty list throws IndexOutOfBoundsException here.
        tvCategoryLabel.setText(productList.get(0).getProductCategory().getName());
        // A span count of 2 with horizontal orientation lays items out in two rows that scroll
        // sideways.
        rvStore.setLayoutManager(new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false));
        // The catch keeps a failure while attaching the snap helper from stopping the adapter
        // setup below; the list then scrolls without snapping.
        try {
            new StartSnapHelper().attachToRecyclerView(rvStore);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Each item gets half the screen width, e.g. 1080 px gives 540 px and an odd 1081 px also
        // gives 540 by integer division; this fragment is passed as the click listener.
        storeChildAdapter = new StoreChildAdapter(getActivity(), this, productList, ScreenUtils.getScreenWidth(requireActivity()) / 2);
        rvStore.setAdapter(storeChildAdapter);
    }

    private void showAd() {
        // The request marks one device as a test device before the listener is set and the ad is
        // loaded.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Debug.e("TAG", "CatGridItemFragment : Line no: 95," + "Method: onAdFailedToLoad: ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The load callback can arrive after the fragment is detached or its views
                // unbound, so the view is shown only while both still hold.
                if (isAdded() && (adView != null)) {
                    adView.setVisibility(View.VISIBLE);
                }
                Debug.e("TAG", "CatGridItemFragment : Line no: 102," + "Method: onAdLoaded: ");
            }
        });
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, adView is null, so the null checks in onResume, onPause and onDestroy
        // skip the ad calls until a new view is bound.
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
            // The ad is paused before the fragment's own pause, the reverse of onResume, which
            // resumes it after.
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
        // Positions match this list because the same list instance was handed to the adapter.
        Product product = productList.get(position);
        EventBus.getDefault().post(new ProductItemSelectEvent(product));
    }
}
