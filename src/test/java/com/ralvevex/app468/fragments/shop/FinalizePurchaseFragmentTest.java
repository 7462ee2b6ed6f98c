/*
 * Checks the check-out's three prices for an account whose settings name another currency. The
 * test stores the account's currency and address through the backend, logs in and fills the cart
 * from the Gifts list. It then opens check-out and reads the items' sum, delivery and total,
 * switches to pick-up, and goes back to add more items until the free-delivery minimum is crossed.
 * The helpers expect the product list, the cart badge and the check-out views to be on screen when
 * they are called.
 */
package com.ralvevex.app468.fragments.shop;

import android.view.View;
import android.widget.TextView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.activities.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The check-out's prices for an account that pays in euros: items summed in the account's
 * currency, the delivery price of that currency below its free-delivery minimum, none at or above
 * it, and none for a pick-up.
 */
@RunWith(RobolectricTestRunner.class)
public class FinalizePurchaseFragmentTest {

    @Before
    public void setUp() {
        TestApp.setSubscriptionPaid();
    }

    @Test
    public void pricesAndDeliveryFollowTheAccountsCurrency() throws Exception {
        // nanoTime makes the address differ on every run, so signUp gets an address of its own.
        String email = "euro" + System.nanoTime() + "@example.com";
        TestApp.signUp(email, "secret1");
        // The account's settings carry currencyId 2 and are stored before the app starts, so the
        // prices read after logIn come out in euros.
        TestApp.callBackendAs(email, "secret1", "PUT", "Client", "{\"email\": \"" + email + "\", \"firstName\": \"Eva\","
                + " \"settings\": {\"showNotifications\": true, \"notificationInterval\": 60, \"language\": 0, \"currencyId\": 2},"
                + " \"address\": {\"country\": \"France\", \"city\": \"Lyon\", \"address\": \"1 Rue Neuve\", \"zip\": \"69001\"}}");
        final MenuActivity activity = TestApp.startApp();
        final View root = activity.getWindow().getDecorView();
        TestApp.logIn(activity, email, "secret1");
        TestApp.clickText(root, activity.getString(R.string.SHOP));
        TestApp.clickText(root, "Gifts");

        // Two mugs at 8.90: below the 45.00 minimum, delivery costs 4.50.
        addToCart(root, "Studio Mug", 2);
        openCheckOut(activity, root);
        assertEquals(Arrays.asList("€17.80", "€4.50", "€22.30"), prices(activity));

        // Pick-up takes delivery off: the items' sum stays 17.80 and the total falls to it.
        ShopJobTest.tap(root, R.id.radio_pick_from_store);
        assertEquals(Arrays.asList("€17.80", "€0.00", "€17.80"), prices(activity));

        // Three vases at 13.90 more: above the minimum, delivery is free.
        activity.onBackPressed();
        // The two backs leave check-out, then the cart; the mugs stay in the cart, so the vases
        // add to the 17.80 already there.
        activity.onBackPressed();
        TestApp.waitFor(() -> ShopJobTest.current(activity) instanceof ProductListFragment);
        addToCart(root, "Glass Vase", 3);
        openCheckOut(activity, root);
        // 17.80 + 3 x 13.90 = 59.50, over the 45.00 minimum, so delivery is 0.00.
        assertEquals(Arrays.asList("€59.50", "€0.00", "€59.50"), prices(activity));
    }

    /**
     * Waits for the row to be shown, then taps its add button once per unit.
     */
    private static void addToCart(final View root, final String name, int times) {
        TestApp.waitFor(() -> TestApp.texts(root).contains(name));
        for (int i = 0; i < times; i++) {
            ShopJobTest.rowOf(root, name).findViewById(R.id.add_to_cart_button).performClick();
        }
    }

    /**
     * The badge's parent opens the cart and done goes on to check-out; the wait covers the moment
     * check-out takes to show its prices.
     */
    private static void openCheckOut(MenuActivity activity, View root) {
        ((View) activity.findViewById(R.id.cart_badge).getParent()).performClick();
        ShopJobTest.tap(root, R.id.done_icon);
        TestApp.waitFor(() -> TestApp.shownView(root, R.id.subtotal_price) != null);
    }

    /**
     * The ids are read in this order; the expected lists show the first holding the items' sum and
     * the last the sum with delivery.
     */
    private static List<String> prices(MenuActivity activity) {
        return Arrays.asList(text(activity, R.id.total_price), text(activity, R.id.shipping_price),
                text(activity, R.id.subtotal_price));
    }

    private static String text(MenuActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
