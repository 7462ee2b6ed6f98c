/*
 * Checks that a cart and a half-made order survive the activity being rebuilt from saved state as
 * if in a new process. The first test signs up, adds one product and reaches the payment step. It
 * then saves the activity's state, round-trips it through a Parcel, empties the cart manager and
 * builds a fresh MenuActivity from the restored bundle. It then completes the purchase and waits
 * for the total. The second test checks the same round trip on PurchaseRequestBuilder alone and
 * looks at what it keeps of the card.
 */
package com.ralvevex.app468.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.fragments.profile.MyProfileFragment;
import com.ralvevex.app468.fragments.shop.FinalizePurchaseFragment2;
import com.ralvevex.app468.fragments.shop.ShopJobTest;
import com.ralvevex.app468.models.shop.CardDetails;
import com.ralvevex.app468.models.shop.PurchasePayment;
import com.ralvevex.app468.models.shop.PurchaseRequestBuilder;
import com.ralvevex.app468.views.AddressContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart and the order being made outlive the activity: when Android recreates it from its
 * saved state in a new process (the state parcelled, the app's objects new), the cart still holds
 * its products and the order placed from the payment step is the one begun before.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityCartStateTest {

    @Before
    public void setUp() {
        TestApp.setSubscriptionPaid();
    }

    @Test
    public void theCartAndTheOrderSurviveRecreationInANewProcess() throws Exception {
        // The address is unique per run because registering an address that already exists is
        // refused by the backend.
        String email = "state" + System.nanoTime() + "@example.com";
        TestApp.signUp(email, "secret1");
        TestApp.startBackend();
        TestApp.pauseFrames();
        // The menu is reached the way a real launch reaches it: the splash screen finishes and
        // starts the next activity.
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestApp.waitFor(() -> splash.isFinishing());
        Intent start = shadowOf(splash).getNextStartedActivity();
        // MenuActivity is built from the intent the splash started, so it gets the same extras as
        // in the app; the recreation below reuses this intent.
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class, start).setup();
        MenuActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        TestApp.logIn(activity, email, "secret1");

        TestApp.clickText(root, activity.getString(R.string.SHOP));
        TestApp.clickText(root, "Clothes");
        TestApp.waitFor(() -> TestApp.texts(root).contains("Cotton T-shirt"));
        TestApp.shownView(root, R.id.add_to_cart_button).performClick();
        ((View) activity.findViewById(R.id.cart_badge).getParent()).performClick();
        // The checkout steps appear asynchronously, so tap waits for each button to be shown
        // before clicking it.
        tap(root, R.id.done_icon);
        TestApp.waitFor(() -> TestApp.shownView(root, R.id.address_container) != null);
        AddressContainer address = (AddressContainer) activity.findViewById(R.id.address_container);
        address.setCountry("Spain");
        address.setCity("Madrid");
        address.setAddress("Calle Mayor 2");
        address.setZipCode("28013");
        tap(root, R.id.add_payment_info);
        TestApp.waitFor(() -> TestApp.shownView(root, R.id.purchase_comment) != null);

        // Saving state, then pause, stop and destroy, follows the order Android uses when it drops
        // an activity in the background.
        Bundle state = new Bundle();
        controller.saveInstanceState(state).pause().stop().destroy();
        // Writing the bundle to a Parcel and reading it back forces every value to be really
        // marshalled, as across processes. Anything not parcelable fails here, and anything kept
        // only by reference is lost.
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The test's class loader is passed so the app's own Parcelable classes can be
        // unmarshalled from the bundle.
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        // A new process starts with an empty cart.
        activity.mMyCartManager.clear();

        // setup(restored) hands the parcelled bundle to onCreate and onRestoreInstanceState of a
        // brand-new activity instance.
        final MenuActivity recreated = Robolectric.buildActivity(MenuActivity.class, start).setup(restored).get();
        final View newRoot = recreated.getWindow().getDecorView();
        // The fragment container must come back on the payment step, not on the first screen.
        assertTrue(current(recreated) instanceof FinalizePurchaseFragment2);
        // The cart was cleared just before, so a quantity of 1 can only come from the saved state.
        assertEquals(1, recreated.mMyCartManager.totalQuantity());

        TestApp.waitFor(() -> TestApp.shownView(newRoot, R.id.purchase_comment) != null);
        ((EditText) recreated.findViewById(R.id.purchase_comment)).setText("Leave it at the door");
        // The card fields are filled by the shop test's helper, so both tests enter a card the
        // same way.
        ShopJobTest.fillCard(recreated);
        tap(newRoot, R.id.confirm_purchase_button);
        // The T-shirt and the delivery chosen before: 19.90 + 5.00, as the backend priced it.
        TestApp.waitFor(() -> current(recreated) instanceof MyProfileFragment && TestApp.texts(newRoot).contains("$24.90"));
    }

    @Test
    public void theCardDetailsAreLeftOutOfTheSavedState() {
        // A builder holding card details and a comment, whose state is saved and restored like the
        // activity's.
        CardDetails card = new CardDetails();
        card.setNumber("4111111111111111");
        card.setCvv("123");
        PurchasePayment payment = new PurchasePayment();
        payment.setCardDetails(card);
        PurchaseRequestBuilder builder = new PurchaseRequestBuilder();
        builder.setPayment(payment).setComment("Leave it at the door");

        Bundle state = new Bundle();
        builder.saveState(state);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        // A new builder stands for the one the recreated activity makes; it sees only what
        // saveState put in the bundle.
        PurchaseRequestBuilder restoredBuilder = new PurchaseRequestBuilder();
        restoredBuilder.restoreState(restored);

        // Serializing the built request with Gson shows every field it carries, so a plain
        // substring search can find the comment or the card.
        String saved = new Gson().toJson(restoredBuilder.build());
        assertTrue(saved, saved.contains("Leave it at the door"));
        // The check is broad: any "123" anywhere in the restored request's JSON fails it, not only
        // the CVV.
        assertFalse(saved, saved.contains("4111111111111111") || saved.contains("123"));
        // The order being sent keeps them.
        assertTrue(new Gson().toJson(builder.build()).contains("4111111111111111"));
    }

    /**
     * Waits until the view with this id is shown, then clicks it; clicking right away could find
     * nothing while a step is still loading.
     */
    private static void tap(View root, int id) {
        TestApp.waitFor(() -> TestApp.shownView(root, id) != null);
        TestApp.shownView(root, id).performClick();
    }

    /**
     * The fragment now in the main container, which tells which screen the activity shows.
     */
    private static Fragment current(MenuActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
