// Stands in for the app store's billing: products are what loadProducts was given; nothing is paid
// unless a test sets it paid, and then each purchase is handed to the launcher for delivery.
package com.brinorel.hammer.stubs;

import com.brinorel.hammer.interfaces.IBuying;
import com.brinorel.hammer.interfaces.ICallback;

import java.util.ArrayList;
import java.util.HashMap;

public class Billing implements IBuying {

    private final ICallback delivery;
    private HashMap<String, String> products = new HashMap<String, String>();
    private final ArrayList<String> undelivered = new ArrayList<String>();
    private boolean paid;

    /** @param delivery called with each paid product's sku and value */
    public Billing(ICallback delivery) {
        this.delivery = delivery;
    }

    /** For tests only: whether the store takes the payment of later purchases. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public void loadProducts(HashMap<String, String> products) {
        this.products = products;
    }

    @Override
    public HashMap<String, String> getProducts() {
        return products;
    }

    @Override
    public void purchase(String sku) {
        if (paid && products.containsKey(sku)) {
            undelivered.add(sku);
            consumeItems();
        }
    }

    @Override
    public void consumeItems() {
        while (!undelivered.isEmpty()) {
            String sku = undelivered.remove(0);
            delivery.callback(sku, products.get(sku));
        }
    }
}
