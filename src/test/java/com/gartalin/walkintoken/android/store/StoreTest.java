package com.gartalin.walkintoken.android.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.TestSupport;
import com.gartalin.walkintoken.android.ui.fragment_container.FragmentContainerActivity;
import com.gartalin.walkintoken.android.ui.main_activity.MainActivity;
import com.gartalin.walkintoken.android.ui.product_details.ProductDetailsFragment;
import com.gartalin.walkintoken.android.ui.profile.ProfileFragment;
import com.gartalin.walkintoken.android.ui.purchase_history.PurchaseHistoryFragment;
import com.gartalin.walkintoken.android.ui.purchase_success.PurchaseSuccessFragment;
import com.gartalin.walkintoken.android.ui.store.StoreFragment;
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Store: categories, product details, buying with tokens, purchase success, purchase history. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    private static final String RUNNER_EMAIL = "runner@wokentoken.example";
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.reset();
    }

    @Test
    public void buyingAProductPaysItsTokensAndDoneReturnsToTheStore() {
        TestSupport.signIn(TestSupport.WALKER_EMAIL, TestSupport.WALKER_PASSWORD);
        MainActivity main = storeTab();
        for (String category : new String[]{"Vouchers", "Fitness gear", "Food and drink"}) Ui.find(main, R.id.tvCategoryLabel, category);
        ProductDetailsFragment details = open(main, "Running socks");
        Ui.find(main, R.id.tvProductPrice, "40 Tokens");
        assertEquals("20", Ui.text(details.getView(), R.id.tvProductAvailableQuantity));

        Intent success = Ui.starts(main, () -> Ui.click(details.getView().findViewById(R.id.btnBuyNow)));
        assertEquals(2017, success.getIntExtra("requestFor", 0));
        assertEquals(210.0, server.tokens(TestSupport.WALKER_EMAIL), 0);
        assertEquals(210.0, CommonUtils.getUserToken(), 0);

        FragmentContainerActivity container = Ui.start(FragmentContainerActivity.class, success);
        PurchaseSuccessFragment done = Ui.waitFor(container, PurchaseSuccessFragment.class);
        assertTrue(Ui.text(done.getView(), R.id.tvPurchaseMessage).contains("Running socks from City Sports."));
        Ui.click(done.getView().findViewById(R.id.btnDone));
        assertTrue(container.isFinishing());
        Ui.waitFor(main, StoreFragment.class);
    }

    @Test
    public void purchasesTheServerRefusesOrThatAreOutOfStockOpenNothing() {
        TestSupport.signIn(RUNNER_EMAIL, "Runner123");
        MainActivity main = storeTab();
        ProductDetailsFragment details = open(main, "Running socks");
        shadowOf(main).clearNextStartedActivities();
        Ui.click(details.getView().findViewById(R.id.btnBuyNow));
        TestSupport.waitUntil("the refusal", () -> Ui.popup(main).contains("You don't have enough tokens to buy this product."));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(20.0, server.tokens(RUNNER_EMAIL), 0);
        assertEquals(20.0, CommonUtils.getUserToken(), 0);

        main.onBackPressed();
        Ui.waitFor(main, StoreFragment.class);
        ProductDetailsFragment smoothie = open(main, "Smoothie");
        View buy = smoothie.getView().findViewById(R.id.btnBuyNow);
        assertEquals("Out of Stock", Ui.texts(buy).trim());
        Ui.click(buy);
        assertTrue(Ui.popup(main).contains("This product is out of stock."));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void purchaseHistoryListsPurchasesAndShowsOneWithItsVendor() {
        TestSupport.signIn(TestSupport.WALKER_EMAIL, TestSupport.WALKER_PASSWORD);
        MainActivity main = Ui.main();
        Ui.click(main.findViewById(R.id.nav_profile));
        ProfileFragment profile = Ui.waitFor(main, ProfileFragment.class);
        Ui.click(profile.getView().findViewById(R.id.btnPurchaseHistory));
        Ui.waitFor(main, PurchaseHistoryFragment.class);
        View row = Ui.row(Ui.find(main, R.id.tvPurchaseProductName, "Coffee voucher"));
        assertEquals("10 Tokens", Ui.text(row, R.id.tvPurchaseTokens));

        Ui.click(row);
        ProductDetailsFragment details = Ui.waitFor(main, ProductDetailsFragment.class);
        assertEquals("Vendor", Ui.text(details.getView(), R.id.tvLabelProductAvailableQuantity));
        assertEquals("Green Cafe", Ui.text(details.getView(), R.id.tvProductAvailableQuantity));
        assertEquals(View.GONE, details.getView().findViewById(R.id.btnBuyNow).getVisibility());
    }

    static MainActivity storeTab() {
        MainActivity main = Ui.main();
        Ui.click(main.findViewById(R.id.nav_store));
        Ui.waitFor(main, StoreFragment.class);
        return main;
    }

    /** Taps the product's tile in the store and waits for its details. */
    static ProductDetailsFragment open(MainActivity main, String product) {
        Ui.click(Ui.row(Ui.find(main, R.id.tvProductTitle, product)));
        ProductDetailsFragment details = Ui.waitFor(main, ProductDetailsFragment.class);
        TestSupport.waitUntil(product, () -> product.equals(Ui.text(details.getView(), R.id.tvProductName)));
        return details;
    }
}
