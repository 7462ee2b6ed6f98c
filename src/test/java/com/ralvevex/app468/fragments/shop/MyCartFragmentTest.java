/*
 * Checks the cart when one product goes in twice with different sub-products. The bouquet is added
 * once with the first sub-product and once with the second, and the cart is opened from the badge.
 * The first line's sub-products are read from a dialog whose confirm removes that line, and the
 * remaining line is removed until the cart gives way to the product list. addBouquetWith and
 * shownDialog both rely on Robolectric's latest dialog, so each dialog has to be gone before the
 * next one is looked for.
 */
package com.ralvevex.app468.fragments.shop;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.activities.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The cart of a product bought with two choices of sub-products: each choice is its own line, a
 * line's sub-products are shown before it is removed, and removing the last line closes the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCartFragmentTest {

    @Before
    public void setUp() {
        TestApp.setSubscriptionPaid();
    }

    @Test
    public void linesAreRemovedUntilTheEmptyCartCloses() {
        final MenuActivity activity = TestApp.startApp();
        final View root = activity.getWindow().getDecorView();
        TestApp.clickText(root, activity.getString(R.string.SHOP));
        TestApp.clickText(root, "Flowers");
        addBouquetWith(root, 0);
        addBouquetWith(root, 1);
        TextView badge = (TextView) activity.findViewById(R.id.cart_badge);
        // Each choice is kept as its own item, so the badge reads 2.
        assertEquals("2", badge.getText().toString());

        ((View) badge.getParent()).performClick();
        TestApp.waitFor(() -> TestApp.shownView(root, R.id.my_cart_recycler) != null);
        final RecyclerView lines = (RecyclerView) activity.findViewById(R.id.my_cart_recycler);
        // Rows are bound after the cart shows, so the count is waited for before a row is used.
        TestApp.waitFor(() -> lines.getChildCount() == 2);
        lines.getChildAt(0).findViewById(R.id.sub_products_button).performClick();
        Dialog dialog = shownDialog();
        List<String> texts = TestApp.texts(dialog.getWindow().getDecorView());
        // The first line was added with sub-product 0; its dialog lists that choice and not the
        // other line's.
        assertTrue(texts.toString(), texts.contains("Extra red rose"));
        assertFalse(texts.toString(), texts.contains("Extra tulip"));
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(() -> lines.getChildCount() == 1);

        // In a cart row this button takes the line out; with the last line gone, the cart closes
        // back to the list.
        lines.getChildAt(0).findViewById(R.id.add_to_cart_button).performClick();
        TestApp.waitFor(() -> ShopJobTest.current(activity) instanceof ProductListFragment
                && activity.findViewById(R.id.cart_badge) != null && TestApp.texts(root).contains("Spring Bouquet"));
        assertEquals("0", ((TextView) activity.findViewById(R.id.cart_badge)).getText().toString());
        // The bouquet's row hides its quantity once none of it is in the cart.
        assertEquals(View.GONE, ShopJobTest.rowOf(root, "Spring Bouquet").findViewById(R.id.quantity).getVisibility());
    }

    /**
     * The bouquet's add button asks for its sub-products first; the bouquet is added with one of
     * the given sub-product.
     */
    private static void addBouquetWith(View root, int subProduct) {
        // The test relies on the shown add button being the bouquet's.
        TestApp.waitFor(() -> TestApp.shownView(root, R.id.add_to_cart_button) != null);
        TestApp.shownView(root, R.id.add_to_cart_button).performClick();
        Dialog dialog = shownDialog();
        RecyclerView subProducts = (RecyclerView) dialog.findViewById(R.id.subproduct_recycler);
        // Sub-product rows bind after the dialog shows; index subProduct needs at least subProduct
        // + 1 rows.
        TestApp.waitFor(() -> subProducts.getChildCount() > subProduct);
        // One tap raises that sub-product's amount to one.
        subProducts.getChildAt(subProduct).findViewById(R.id.increase_button).performClick();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waiting for the dialog to close keeps the next shownDialog call from returning this one.
        TestApp.waitFor(() -> !dialog.isShowing());
    }

    private static Dialog shownDialog() {
        // getLatestDialog is null until a dialog has been shown and stays set after one is
        // dismissed, hence both checks.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
