/*
 * Three checks. The first places an order through the backend, opens it from my account and reads
 * the product list it shows, then the read-only sub-product dialog. The second leaves the app
 * while the Clothes list is still fetching and expects the products once the app is back. The
 * third builds the counter view on its own and checks that its minus stays hidden when the counter
 * can't be edited.
 */
package com.ralvevex.app468.fragments.shop;

import android.app.Dialog;
import android.view.View;

import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.activities.MenuActivity;
import com.ralvevex.app468.views.IntCounterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A past purchase opened from my purchases lists what was bought at the prices paid, and its
 * sub-products show the amounts bought, read-only.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductListFragmentTest {

    @Before
    public void setUp() {
        TestApp.setSubscriptionPaid();
    }

    @Test
    public void aPurchaseListsItsProductsAndTheSubProductsBought() throws Exception {
        String email = "history" + System.nanoTime() + "@example.com";
        TestApp.signUp(email, "secret1");
        // A bouquet with two extra roses, picked up: 29.00 + 2 x 3.50.
        TestApp.callBackendAs(email, "secret1", "POST", "Purchase", "{\"orderProducts\": [{\"productId\": 201,"
                + " \"subProducts\": [{\"productId\": 211, \"amount\": 2}]}], \"payment\": {\"type\": 1},"
                + " \"delivery\": {\"type\": 1}, \"comment\": \"For mum\"}");
        // The order is stored before the app starts, so my account lists it after logIn.
        final MenuActivity activity = TestApp.startApp();
        final View root = activity.getWindow().getDecorView();
        TestApp.logIn(activity, email, "secret1");

        TestApp.clickText(root, activity.getString(R.string.MY_ACCOUNT));
        // The order row shows its total, 29.00 + 2 x 3.50 = 36.00, and a tap opens its products.
        TestApp.clickText(root, "$36.00");
        TestApp.waitFor(() -> ShopJobTest.current(activity) instanceof ProductListFragment
                && TestApp.texts(root).contains("Spring Bouquet"));
        // The title carries the same total in the shorter form the list's prices use.
        assertEquals("$36.0", activity.getTitle().toString());
        assertTrue(TestApp.texts(root).contains("$29.0"));
        // A past purchase offers no add button.
        assertNull(TestApp.shownView(root, R.id.add_to_cart_button));

        TestApp.clickText(root, "Options");
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog info = ShadowDialog.getLatestDialog();
        TestApp.waitFor(() -> TestApp.texts(info.getWindow().getDecorView()).contains("Extra red rose"));
        List<String> texts = TestApp.texts(info.getWindow().getDecorView());
        // After the name come the price of one and the amount bought: 3.5 and 2.
        assertEquals(Arrays.asList("Extra red rose", "$3.5", "2"),
                texts.subList(texts.indexOf("Extra red rose"), texts.indexOf("Extra red rose") + 3));
        // No increase button: the amounts can't be changed here.
        assertNull(TestApp.shownView(info.getWindow().getDecorView(), R.id.increase_button));
    }

    @Test
    public void productsStillLoadingWhenTheAppIsLeftLoadOnReturn() {
        ActivityController<MenuActivity> app = TestApp.startAppController();
        final MenuActivity activity = app.get();
        final View root = activity.getWindow().getDecorView();
        TestApp.clickText(root, activity.getString(R.string.SHOP));
        TestApp.clickText(root, "Clothes");
        // The list opens and asks for its products; the app is left before the answer is taken in.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(ShopJobTest.current(activity) instanceof ProductListFragment);

        // Stands for leaving the app and coming back while the request is open.
        app.pause().stop().start().resume();

        TestApp.waitFor(() -> TestApp.texts(root).contains("Cotton T-shirt"));
    }

    @Test
    public void aCounterThatCannotBeEditedKeepsItsMinusHidden() {
        IntCounterView counter = new IntCounterView(RuntimeEnvironment.application);
        // setCanEdit comes before setCounter, so a count of 2 must not bring the minus back.
        counter.setCanEdit(false);
        counter.setCounter(2);

        assertEquals(View.INVISIBLE, counter.findViewById(R.id.decrease_button).getVisibility());
    }
}
