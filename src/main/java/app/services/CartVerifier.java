package app.services;

import com.caltanor.core.model.mixes.Product;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.cart.CartManager;

/**
 * Cart check before an order: cartVerified says whether the cart passed; verify lists the cart
 * products whose amount is above their stock.
 */
public final class CartVerifier {
    public static boolean cartVerified;

    public static Collection<String> verify(List cartItems) {
        List<String> problems = new ArrayList<>();
        if (cartItems == null) {
            return problems;
        }
        for (Object item : cartItems) {
            Product product = (Product) item;
            int amount = CartManager.Companion.getInstance().getAmount(product);
            if (amount > product.getStock()) {
                problems.add(product.getDescription() + ": " + product.getStock() + " em estoque");
            }
        }
        return problems;
    }
}
