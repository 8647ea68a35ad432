package com.brinorel.hammer.interfaces;

import java.util.HashMap;

public interface IBuying {
    /** @param products each product id with its value, e.g. "nails_100" to "100" */
    void loadProducts(HashMap<String, String> products);
    HashMap<String, String> getProducts();
    void purchase(String sku);
    /** Delivers paid purchases that were not delivered yet. */
    void consumeItems();
}
