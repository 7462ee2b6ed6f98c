/*
 * Exercises MyCartManager directly with products that Gson parses from JSON literals. add and
 * remove change both the cart's lines and the quantity on the product passed in, while
 * getQuantityById and totalQuantity sum over the lines. regroupProducts expands each quantity into
 * repeated entries.
 */
package com.ralvevex.app468.models.tools;

import com.google.gson.Gson;
import com.ralvevex.app468.models.files.ArtygeekFile;
import com.ralvevex.app468.models.shop.ShopProductModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The cart's lines and counts as the lists, the cart screen, the badge and the check-out read
 * them: a product added again adds to its line, another choice of sub-products makes its own
 * line, removing counts down and then drops the line, and the order lists one entry per unit.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCartManagerTest {

    /**
     * Two sub-products and empty prices and files arrays, so parsing gives those lists as empty
     * rather than leaving the fields unset.
     */
    private static final String BOUQUET = "{\"id\": 201, \"name\": \"Spring Bouquet\", \"prices\": [], \"files\": [],"
            + " \"subProducts\": [{\"id\": 211, \"name\": \"Rose\", \"prices\": [], \"files\": []},"
            + " {\"id\": 212, \"name\": \"Tulip\", \"prices\": [], \"files\": []}]}";
    private static final String MUG = "{\"id\": 302, \"name\": \"Studio Mug\", \"prices\": [], \"files\": [], \"subProducts\": []}";

    /**
     * JUnit makes a new test instance per test, so every test starts with an empty cart.
     */
    private final MyCartManager mCart = new MyCartManager();

    @Test
    public void aProductAddedAgainAddsToItsLine() {
        ShopProductModel mug = product(MUG);

        mCart.add(mug);
        mCart.add(mug);

        assertEquals(1, mCart.cart().size());
        // The second add counts onto the existing line instead of adding one, and the product
        // passed in follows it to 2.
        assertEquals(2, mCart.cart().get(0).quantity());
        assertEquals(2, mug.quantity());
        assertEquals(2, mCart.totalQuantity());
    }

    @Test
    public void anotherChoiceOfSubProductsMakesItsOwnLine() {
        ShopProductModel bouquet = product(BOUQUET);
        // Two roses, then after clearing one tulip: two different sub-product choices under the
        // same product id 201.
        bouquet.subproducts().get(0).setQuantity(2);
        mCart.add(bouquet);
        bouquet.clearSubProductsQuantities();
        bouquet.subproducts().get(1).setQuantity(1);
        mCart.add(bouquet);

        assertEquals(2, mCart.cart().size());
        // Each add counts one for id 201 whatever its sub-product quantities (2 roses, 1 tulip),
        // so both the id total and the product's quantity are 2, not 3.
        assertEquals(2, mCart.getQuantityById(201));
        assertEquals(2, bouquet.quantity());
        assertEquals(211, mCart.cart().get(0).pickedSubproducts().get(0).id());
        assertEquals(212, mCart.cart().get(1).pickedSubproducts().get(0).id());
    }

    @Test
    public void removingCountsDownThenDropsTheLine() {
        ShopProductModel mug = product(MUG);
        mCart.add(mug);
        mCart.add(mug);
        // The line object held by the cart. The first remove counts it down in place, with the
        // same instance still at index 0, and the second remove drops it.
        ShopProductModel line = mCart.cart().get(0);

        mCart.remove(line);
        assertEquals(1, mCart.totalQuantity());
        assertSame(line, mCart.cart().get(0));

        mCart.remove(line);
        assertTrue(mCart.isEmpty());
        assertEquals(0, mCart.totalQuantity());
    }

    @Test
    public void removingThroughTheListsModelCountsDownItsLine() {
        ShopProductModel mug = product(MUG);
        mCart.add(mug);
        mCart.add(mug);

        // The list's own model is passed, not the cart line, and both the line and the model drop
        // from 2 to 1.
        mCart.remove(mug);

        assertEquals(1, mug.quantity());
        assertEquals(1, mCart.cart().get(0).quantity());
        assertEquals(1, mCart.getQuantityById(302));
        assertEquals(1, mCart.totalQuantity());
    }

    @Test
    public void theOrderListsOneEntryPerUnit() {
        ShopProductModel mug = product(MUG);
        // Quantities 3 and 1 become four entries in input order: three for the mug, then one for
        // the bouquet.
        mug.setQuantity(3);
        ShopProductModel bouquet = product(BOUQUET);
        bouquet.setQuantity(1);

        List<ShopProductModel> units = MyCartManager.regroupProducts(Arrays.asList(mug, bouquet));

        assertEquals(Arrays.asList(mug, mug, mug, bouquet), units);
    }

    @Test
    public void aProductFileIsNotEqualToAMissingOne() {
        ArtygeekFile file = new Gson().fromJson("{\"imageName\": \"mug.png\"}", ArtygeekFile.class);

        // Must return false rather than throw for a missing file.
        assertFalse(file.equals(null));
    }

    private static ShopProductModel product(String json) {
        return new Gson().fromJson(json, ShopProductModel.class);
    }
}
