package app.core;

/**
 * onLoaded delivers a PurchaseStore; onReady signals without data.
 */
public interface ConfigListener {
    void onLoaded(PurchaseStore purchaseStore);

    void onReady();
}
