// Stand-in for the anjlab in-app billing library 2.x (not served by Maven Central): a billing
// service that answers unpaid. Only a test's own markPurchasedForTest call marks a product bought.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class BillingProcessor
{
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private static final Set<String> purchased = new HashSet<>();
    private static BillingProcessor newest;
    private final IBillingHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler)
    {
        this.handler = handler;
        newest = this;
    }

    /** For tests only: the product counts as bought, as after a real purchase. */
    public static void markPurchasedForTest(String productId)
    {
        purchased.add(productId);
        BillingProcessor processor = newest;
        if (processor != null && processor.handler != null)
            processor.main.post(() -> processor.handler.onProductPurchased(productId, new PurchaseInfo()));
    }

    public void initialize()
    {
        if (handler != null)
            main.post(handler::onBillingInitialized);
    }

    public boolean isPurchased(String productId)
    {
        return purchased.contains(productId);
    }

    /**
     * Always reports billing unavailable here; the real library opens the Google Play purchase
     * flow.
     */
    public void purchase(Activity activity, String productId)
    {
        if (handler != null)
            main.post(() -> handler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null));
    }

    public void loadOwnedPurchasesFromGoogleAsync(IPurchasesResponseListener listener)
    {
        if (listener != null)
            main.post(listener::onPurchasesSuccess);
    }

    public interface IBillingHandler
    {
        void onProductPurchased(String productId, PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    public interface IPurchasesResponseListener
    {
        void onPurchasesSuccess();

        void onPurchasesError();
    }
}
