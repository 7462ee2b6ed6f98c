package com.ralvevex.app468.fragments.shop;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.activities.MenuActivity;
import com.ralvevex.app468.fragments.profile.MyProfileFragment;
import com.ralvevex.app468.views.AddressContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop job from the drawer's shop row: a category, a product added from the list, the cart,
 * the login the check-out asks for, delivery and payment; the order then shows among my purchases,
 * read back from the backend with the price it computed.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobTest {

    @Before
    public void setUp() {
        TestApp.setSubscriptionPaid();
    }

    @Test
    public void aProductBoughtFromTheListShowsAmongMyPurchases() throws Exception {
        // The time in the address makes each run sign up a new account on the backend.
        String email = "shop" + System.nanoTime() + "@example.com";
        TestApp.signUp(email, "secret1");
        ActivityController<MenuActivity> app = TestApp.startAppController();
        final MenuActivity activity = app.get();
        final View root = activity.getWindow().getDecorView();

        TestApp.clickText(root, activity.getString(R.string.SHOP));
        TestApp.clickText(root, "Clothes");
        // The Rain Jacket row may be drawn after the T-shirt's text, so both are waited for.
        TestApp.waitFor(() -> TestApp.texts(root).contains("Cotton T-shirt") && rowOf(root, "Rain Jacket") != null);
        // The Rain Jacket is out of stock: it shows the mark and offers no add button.
        View jacket = rowOf(root, "Rain Jacket");
        assertEquals(View.VISIBLE, jacket.findViewById(R.id.out_of_stock_holder).getVisibility());
        // An out-of-stock row shows no add button.
        assertNull(TestApp.shownView(jacket, R.id.add_to_cart_button));
        // The first row is the T-shirt ($19.90).
        TestApp.shownView(root, R.id.add_to_cart_button).performClick();
        TextView badge = (TextView) activity.findViewById(R.id.cart_badge);
        assertEquals("1", badge.getText().toString());

        ((View) badge.getParent()).performClick();
        // The check-out without a login shows the login form first.
        tap(root, R.id.done_icon);
        TestApp.waitFor(() -> activity.findViewById(R.id.email_edit) != null);
        ((EditText) activity.findViewById(R.id.email_edit)).setText(email);
        ((EditText) activity.findViewById(R.id.password_edit)).setText("secret1");
        activity.findViewById(R.id.main_button).performClick();
        // After the login the app returns to the cart, so done is tapped a second time.
        TestApp.waitFor(() -> current(activity) instanceof MyCartFragment);

        tap(root, R.id.done_icon);
        TestApp.waitFor(() -> TestApp.shownView(root, R.id.address_container) != null);
        // The address is filled in by code; the total checked next is 19.90 + 5.00 = 24.90.
        AddressContainer address = (AddressContainer) activity.findViewById(R.id.address_container);
        address.setCountry("Germany");
        address.setCity("Berlin");
        address.setAddress("Main Street 1");
        address.setZipCode("10115");
        // Below the $50 minimum the $5 delivery is added.
        assertEquals("$24.90", ((TextView) activity.findViewById(R.id.subtotal_price)).getText().toString());
        tap(root, R.id.add_payment_info);
        TestApp.waitFor(() -> TestApp.shownView(root, R.id.purchase_comment) != null);
        ((EditText) activity.findViewById(R.id.purchase_comment)).setText("Please ring twice");
        // Paying by card (the default) asks for the card's details first.
        tap(root, R.id.confirm_purchase_button);
        // The click's debounce ends with the next frame.
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.WRONG_CARD_NUMBER_VALIDATION),
                String.valueOf(((EditText) activity.findViewById(R.id.card_number)).getError()));
        // The error keeps the purchase on this page.
        assertTrue(current(activity) instanceof FinalizePurchaseFragment2);
        // Cash chosen, the app left and come back to: the card stays on offer, its details return with it.
        activity.findViewById(R.id.radio_cash).performClick();
        // Only pause and resume: the card's radio and details must still be there afterwards.
        app.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.radio_credit_card).getVisibility());
        activity.findViewById(R.id.radio_credit_card).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.credit_card_container).getVisibility());
        fillCard(activity);
        tap(root, R.id.confirm_purchase_button);

        // My purchases come from the backend's profile of this user.
        TestApp.waitFor(() -> current(activity) instanceof MyProfileFragment && TestApp.texts(root).contains("$24.90"));
        // A new order shows the status "New".
        assertTrue(TestApp.texts(root).contains("New"));
        // The cart is emptied once the order is placed.
        assertEquals("0", ((TextView) activity.findViewById(R.id.cart_badge)).getText().toString());
    }

    /**
     * Fills in the card fields; the expiry year takes two digits.
     */
    public static void fillCard(MenuActivity activity) {
        ((EditText) activity.findViewById(R.id.card_number)).setText("4111111111111111");
        ((EditText) activity.findViewById(R.id.expire_month)).setText("12");
        ((EditText) activity.findViewById(R.id.expire_year)).setText("30");
        ((EditText) activity.findViewById(R.id.cvv)).setText("123");
    }

    /**
     * Taps the view with this id once it is on screen (menu actions come with the next frame).
     */
    static void tap(final View root, final int id) {
        TestApp.waitFor(() -> TestApp.shownView(root, id) != null);
        TestApp.shownView(root, id).performClick();
    }

    /**
     * The list row on screen that shows this text.
     */
    static View rowOf(View view, String text) {
        // A match is a shown TextView whose whole text equals the given one; it must sit inside a
        // RecyclerView, and its row is the RecyclerView's direct child.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            while (!(view.getParent() instanceof RecyclerView)) {
                view = (View) view.getParent();
            }
            return view;
        }
        // Depth-first in child order, so the first match on screen wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowOf(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        // No shown view with this text, so no row.
        return null;
    }

    static Fragment current(MenuActivity activity) {
        // The fragment in the container, or null when there is none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
