/*
 * Runs the in-app purchase of the pro product for UnlockProFragment. When the billing connection
 * finishes setup, c sends two product-detail queries on the fragment's billingHelper, and the step
 * given to each new listener decides what a does with the response. With step 1, a takes the first
 * returned product, builds and checks purchase parameters, and checks the connection and
 * capability flags. It then schedules a buy-intent request with a 5000 ms timeout and starts
 * ProxyBillingActivity with the returned PendingIntent; any other step only logs prices. Most
 * failures are reported through the helper's f.p, handed to its e method, and then a returns; b
 * reconnects with a fresh step-0 listener when the connection drops.
 */
package app.booster;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.play_billing.p_2;

import i1.b_2;
import i1.c_2;
import i1.e_2;
import i1.f_2;
import i1.g_2;
import i1.i_2;
import i1.j_2;
import i1.m_2;
import i1.n_2;
import i1.o_2;
import i1.r_2;
import i1.t_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * One instance serves one stage of the flow. The stage is picked by step, but b and c behave the
 * same whatever step holds.
 */
public final class BillingFlowListener implements c_2, j_2 {

    /**
     * Set by whoever creates the listener. With 1, a launches the purchase from the response; any
     * other value only logs prices. c creates listeners with 1 and 2, and b creates them with 0.
     */
    public final int step;

    public final UnlockProFragment fragment;

    public BillingFlowListener(UnlockProFragment fragment, int i) {
        this.step = i;
        this.fragment = fragment;
    }

    /**
     * With step 1, list must hold at least one product, because get(0) throws
     * IndexOutOfBoundsException on an empty list.
     */
    public final void a(ArrayList list) {
        switch (this.step) {
            case 1:
                Log.i("NotificationBooster", "FragmentUnlockPro Listener onProductDetailsResponse ");
                UnlockProFragment unlockProFragment = this.fragment;
                i_2 productDetail = (i_2) list.get(0);
                unlockProFragment.getClass();
                Log.i("NotificationBooster", "FragmentUnlockPro LaunchPurchaseFlow  ");
                ArrayList productDetailsParamsList = new ArrayList();
                // The offer token is copied from productDetail.a().b only when a() is non-null.
                // Otherwise c stays null and the offerToken check below throws
                // NullPointerException.
                j.b0_2 productDetailsParamsBuilder = new j.b0_2(9, null);
                productDetailsParamsBuilder.b = productDetail;
                if (productDetail.a() != null) {
                    productDetail.a().getClass();
                    productDetailsParamsBuilder.c = productDetail.a().b;
                }
                if (((i_2) productDetailsParamsBuilder.b) == null) {
                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                }
                if (((String) productDetailsParamsBuilder.c) == null) {
                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
                }
                productDetailsParamsList.add(new e_2(productDetailsParamsBuilder));
                // The checks below work for any length. With the single entry built here, the type
                // and package-name comparisons compare the product with itself and pass.
                ArrayList productDetailsParamsList2 = new ArrayList(productDetailsParamsList);
                boolean containsSerializedDocId = !productDetailsParamsList2.isEmpty();
                if (!containsSerializedDocId) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                e_2 productDetailsParams = (e_2) productDetailsParamsList2.get(0);
                for (int i = 0; i < productDetailsParamsList2.size(); i++) {
                    e_2 productDetailsParams2 = (e_2) productDetailsParamsList2.get(i);
                    if (productDetailsParams2 == null) {
                        throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                    }
                    if (i != 0) {
                        i_2 productDetails2 = productDetailsParams2.a;
                        // Entries after the first must share the first entry's type string d
                        // unless it is play_pass_subs.
                        if (!productDetails2.d.equals(productDetailsParams.a.d) && !productDetails2.d.equals("play_pass_subs")) {
                            throw new IllegalArgumentException("All products should have same ProductType.");
                        }
                    }
                }
                // optString gives an empty string when the product JSON has no packageName, so
                // this is never null.
                String packageNameDefault = productDetailsParams.a.b.optString("packageName");
                Iterator it2 = productDetailsParamsList2.iterator();
                while (it2.hasNext()) {
                    e_2 productDetailsParams3 = (e_2) it2.next();
                    if (!productDetailsParams.a.d.equals("play_pass_subs") && !productDetailsParams3.a.d.equals("play_pass_subs") && !packageNameDefault.equals(productDetailsParams3.a.b.optString("packageName"))) {
                        throw new IllegalArgumentException("All products must have the same package name.");
                    }
                }
                f_2 billingFlowParams = new f_2();
                // True only when the first product's JSON names a non-empty packageName. This flag
                // later forces the extra-params path, so such products need the helper's k flag.
                billingFlowParams.a = containsSerializedDocId && !((e_2) productDetailsParamsList2.get(0)).a.b.optString("packageName").isEmpty();
                billingFlowParams.b = null;
                billingFlowParams.c = null;
                boolean hasOldPurchaseInfo = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
                boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                if (hasOldPurchaseInfo && hasExternalTransactionId) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                // Every update field starts at zero or null, so no prorationMode, old purchase
                // token or original transaction id is sent below.
                androidx.activity.result.j_2 subscriptionUpdateParams = new androidx.activity.result.j_2();
                subscriptionUpdateParams.b = 0;
                subscriptionUpdateParams.a = 0;
                subscriptionUpdateParams.c = null;
                subscriptionUpdateParams.d = null;
                billingFlowParams.d = subscriptionUpdateParams;
                billingFlowParams.f = new ArrayList();
                billingFlowParams.g = false;
                // e holds the products that the launch code reads from here on; f was just set to
                // an empty list.
                billingFlowParams.e = com.google.android.gms.internal.play_billing.e_2.k(productDetailsParamsList2);
                b_2 billingClient = unlockProFragment.billingHelper;
                Activity activity = unlockProFragment.getActivity();
                // The connection counts as up only when d and the a inside its c are both
                // non-null. When it is down, only the event at the end of the method is reported.
                boolean serviceConnected = billingClient.d != null && ((t_2) billingClient.d.c).a != null;
                Future futureLaunchBillingFlow = null;
                if (serviceConnected) {
                    // When a() returns false, the launch stops with r_2.j, reported under code 2
                    // and passed to e.
                    if (!billingClient.a()) {
                        j.b0_2 billingLogger = billingClient.f;
                        g_2 billingResult = r_2.j;
                        billingLogger.p(o4.a_2.R0(2, 2, billingResult));
                        billingClient.e(billingResult);
                        return;
                    }
                    ArrayList skuDetailsTokens = new ArrayList();
                    skuDetailsTokens.addAll(billingFlowParams.f);
                    com.google.android.gms.internal.play_billing.e_2 productDetailsParamsList3 = billingFlowParams.e;
                    Iterator it3 = skuDetailsTokens.iterator();
                    // Only the first f entry is read. f is empty here, so null is passed.
                    androidx.activity.result.d_2.q(it3.hasNext() ? it3.next() : null);
                    Iterator it4 = productDetailsParamsList3.iterator();
                    // The first product supplies the id c and type d that both request kinds send.
                    e_2 firstProductParams = (e_2) (it4.hasNext() ? it4.next() : null);
                    String productId = firstProductParams.a.c;
                    String productType = firstProductParams.a.d;
                    // A subs product needs the helper's i flag; without it, the launch fails with
                    // r_2.l.
                    if (productType.equals("subs") && !billingClient.i) {
                        p_2.e("BillingClient", "Current client doesn't support subscriptions.");
                        j.b0_2 billingLogger2 = billingClient.f;
                        g_2 billingResult2 = r_2.l;
                        billingLogger2.p(o4.a_2.R0(9, 2, billingResult2));
                        billingClient.e(billingResult2);
                        return;
                    }
                    androidx.activity.result.j_2 subscriptionUpdateParams2 = billingFlowParams.d;
                    // The simple request is allowed only when no account id, profile id, token,
                    // proration or personalization is set and a is false. If any of these is set,
                    // k must be true; otherwise the code falls through to the r_2.f report below.
                    if ((billingFlowParams.b == null && billingFlowParams.c == null && ((String) subscriptionUpdateParams2.d) == null && subscriptionUpdateParams2.a == 0 && subscriptionUpdateParams2.b == 0 && !billingFlowParams.a && !billingFlowParams.g) || billingClient.k) {
                        // Several f entries need the o flag. f is empty here, so this check
                        // passes.
                        if (skuDetailsTokens.size() > 1 && !billingClient.o) {
                            p_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
                            j.b0_2 billingLogger3 = billingClient.f;
                            g_2 billingResult3 = r_2.m;
                            billingLogger3.p(o4.a_2.R0(19, 2, billingResult3));
                            billingClient.e(billingResult3);
                            return;
                        }
                        // Sending products built from ProductDetails needs the p flag; without it
                        // the launch reports r_2.o.
                        if (!productDetailsParamsList3.isEmpty() && !billingClient.p) {
                            p_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                            j.b0_2 billingLogger4 = billingClient.f;
                            g_2 billingResult4 = r_2.o;
                            billingLogger4.p(o4.a_2.R0(20, 2, billingResult4));
                            billingClient.e(billingResult4);
                            return;
                        }
                        // Event code reported when the buy request fails without a result bundle.
                        int launchErrorCode;
                        // k selects the Bundle-based n_2 request, which carries every extra
                        // parameter. Without k, the o_2 request carries only the product id and
                        // type.
                        if (billingClient.k) {
                            boolean enablePendingPurchases = billingClient.l;
                            boolean enableAlternativeBilling = billingClient.s;
                            String versionName = billingClient.b;
                            Bundle extraIntentParams = new Bundle();
                            extraIntentParams.putString("playBillingLibraryVersion", versionName);
                            androidx.activity.result.j_2 subscriptionUpdateParams3 = billingFlowParams.d;
                            // b takes precedence over a as prorationMode, and zero means unset.
                            // With both at zero, as built above, no prorationMode key is added.
                            if (subscriptionUpdateParams3.b != 0) {
                                extraIntentParams.putInt("prorationMode", subscriptionUpdateParams3.b);
                            } else {
                                int prorationMode = subscriptionUpdateParams3.a;
                                if (prorationMode != 0) {
                                    extraIntentParams.putInt("prorationMode", prorationMode);
                                }
                            }
                            if (!TextUtils.isEmpty(billingFlowParams.b)) {
                                extraIntentParams.putString("accountId", billingFlowParams.b);
                            }
                            if (!TextUtils.isEmpty(billingFlowParams.c)) {
                                extraIntentParams.putString("obfuscatedProfileId", billingFlowParams.c);
                            }
                            if (billingFlowParams.g) {
                                extraIntentParams.putBoolean("isOfferPersonalizedByDeveloper", true);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                extraIntentParams.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                            }
                            if (!TextUtils.isEmpty((String) billingFlowParams.d.c)) {
                                extraIntentParams.putString("oldSkuPurchaseToken", (String) billingFlowParams.d.c);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                extraIntentParams.putString("oldSkuPurchaseId", null);
                            }
                            if (!TextUtils.isEmpty((String) billingFlowParams.d.d)) {
                                extraIntentParams.putString("originalExternalTransactionId", (String) billingFlowParams.d.d);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                extraIntentParams.putString("paymentsPurchaseParams", null);
                            }
                            if (enablePendingPurchases) {
                                extraIntentParams.putBoolean("enablePendingPurchases", true);
                            }
                            if (enableAlternativeBilling) {
                                extraIntentParams.putBoolean("enableAlternativeBilling", true);
                            }
                            // skuDetailsTokens is empty because f was set to an empty list, so the
                            // else branch builds the lists from the product details.
                            if (!skuDetailsTokens.isEmpty()) {
                                ArrayList<String> tokenList = new ArrayList<>();
                                new ArrayList<>();
                                new ArrayList<>();
                                new ArrayList<>();
                                new ArrayList<>();
                                Iterator it5 = skuDetailsTokens.iterator();
                                if (it5.hasNext()) {
                                    androidx.activity.result.d_2.q(it5.next());
                                    throw null;
                                }
                                if (!tokenList.isEmpty()) {
                                    extraIntentParams.putStringArrayList("skuDetailsTokens", tokenList);
                                }
                                if (skuDetailsTokens.size() > 1) {
                                    ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsTokens.size() - 1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsTokens.size() - 1);
                                    for (int index = 1; index < skuDetailsTokens.size(); index++) {
                                        androidx.activity.result.d_2.q(skuDetailsTokens.get(index));
                                        throw null;
                                    }
                                    extraIntentParams.putStringArrayList("additionalSkus", additionalSkus);
                                    extraIntentParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            } else {
                                // These capacities are size minus one, so an empty product list
                                // would throw IllegalArgumentException here.
                                ArrayList<String> additionalSkus = new ArrayList<>(productDetailsParamsList3.size() - 1);
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(productDetailsParamsList3.size() - 1);
                                ArrayList<String> detailsTokens = new ArrayList<>();
                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                ArrayList<String> serializedDocIds = new ArrayList<>();
                                // Each product adds its offer token. Its detail token f and
                                // serialized id g are added only when non-empty, and products
                                // after the first also go to additionalSkus with their type. For
                                // example, two products give two offer tokens and one additional
                                // SKU.
                                for (int i4 = 0; i4 < productDetailsParamsList3.size(); i4++) {
                                    e_2 productDetailsParams4 = (e_2) productDetailsParamsList3.get(i4);
                                    i_2 productDetails3 = productDetailsParams4.a;
                                    if (!productDetails3.f.isEmpty()) {
                                        detailsTokens.add(productDetails3.f);
                                    }
                                    offerIdTokens.add(productDetailsParams4.b);
                                    if (!TextUtils.isEmpty(productDetails3.g)) {
                                        serializedDocIds.add(productDetails3.g);
                                    }
                                    if (i4 > 0) {
                                        additionalSkus.add(((e_2) productDetailsParamsList3.get(i4)).a.c);
                                        additionalSkuTypes.add(((e_2) productDetailsParamsList3.get(i4)).a.d);
                                    }
                                }
                                extraIntentParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                if (!detailsTokens.isEmpty()) {
                                    extraIntentParams.putStringArrayList("skuDetailsTokens", detailsTokens);
                                }
                                if (!serializedDocIds.isEmpty()) {
                                    extraIntentParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                }
                                if (!additionalSkus.isEmpty()) {
                                    extraIntentParams.putStringArrayList("additionalSkus", additionalSkus);
                                    extraIntentParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            }
                            // The else branch above always puts SKU_OFFER_ID_TOKEN_LIST, so a
                            // helper without the m flag stops here with r_2.n.
                            if (extraIntentParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.m) {
                                j.b0_2 billingLogger5 = billingClient.f;
                                g_2 billingResult5 = r_2.n;
                                billingLogger5.p(o4.a_2.R0(21, 2, billingResult5));
                                billingClient.e(billingResult5);
                                return;
                            }
                            boolean pkgInProductList = !TextUtils.isEmpty(firstProductParams.a.b.optString("packageName"));
                            if (pkgInProductList) {
                                extraIntentParams.putString("skuPackageName", firstProductParams.a.b.optString("packageName"));
                            }
                            if (!TextUtils.isEmpty(null)) {
                                extraIntentParams.putString("accountName", null);
                            }
                            // A PROXY_PACKAGE extra on the calling activity's intent is forwarded
                            // together with that package's installed versionName. If the package
                            // is not installed, the text "package not found" is sent instead.
                            Intent intentCaller = activity.getIntent();
                            if (intentCaller == null) {
                                p_2.e("BillingClient", "Activity's intent is null.");
                            } else if (!TextUtils.isEmpty(intentCaller.getStringExtra("PROXY_PACKAGE"))) {
                                String callerPackage = intentCaller.getStringExtra("PROXY_PACKAGE");
                                extraIntentParams.putString("proxyPackage", callerPackage);
                                try {
                                    extraIntentParams.putString("proxyPackageVersion", billingClient.e.getPackageManager().getPackageInfo(callerPackage, 0).versionName);
                                } catch (PackageManager.NameNotFoundException ex) {
                                    extraIntentParams.putString("proxyPackageVersion", "package not found");
                                }
                            }
                            // The request version starts at 6, and the first matching rule
                            // replaces it: 17 when p is set and products exist, 15 when n is set
                            // and a package name was sent, 9 when l is set. For example, with p
                            // set and one product, the version is 17.
                            int apiVersion = 6;
                            if (billingClient.p && !productDetailsParamsList3.isEmpty()) {
                                apiVersion = 17;
                            } else if (billingClient.n && pkgInProductList) {
                                apiVersion = 15;
                            } else if (billingClient.l) {
                                apiVersion = 9;
                            }
                            // h schedules the request on the helper's c with 5000 ms. The get call
                            // below waits for the same limit.
                            futureLaunchBillingFlow = billingClient.h(new n_2(billingClient, apiVersion, productId, productType, billingFlowParams, extraIntentParams), 5000L, null, billingClient.c);
                            // This code is reported if the request fails without returning a
                            // bundle.
                            launchErrorCode = 78;
                        } else {
                            futureLaunchBillingFlow = billingClient.h(new o_2(billingClient, productId, productType, 0), 5000L, null, billingClient.c);
                            launchErrorCode = 80;
                        }
                        try {
                            // A null future means h did not schedule the request, which is
                            // reported as r_2.j under code 25.
                            if (futureLaunchBillingFlow == null) {
                                j.b0_2 billingLogger6 = billingClient.f;
                                g_2 billingResult6 = r_2.j;
                                billingLogger6.p(o4.a_2.R0(25, 2, billingResult6));
                                billingClient.e(billingResult6);
                                return;
                            }
                            Bundle result = (Bundle) futureLaunchBillingFlow.get(5000L, TimeUnit.MILLISECONDS);
                            // The response code and debug message are read from the bundle. Any
                            // non-zero code builds a result from both and stops the launch.
                            int responseCode = p_2.a(result, "BillingClient");
                            String debugMessage = p_2.c(result, "BillingClient");
                            if (responseCode != 0) {
                                p_2.e("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                g_2 billingResult7 = r_2.a(debugMessage, responseCode);
                                // Code 23 is reported when a bundle came back; otherwise the
                                // branch's own code, 78 or 80, is used.
                                billingClient.f.p(o4.a_2.R0(result != null ? 23 : launchErrorCode, 2, billingResult7));
                                billingClient.e(billingResult7);
                                return;
                            }
                            // The PendingIntent stored under BUY_INTENT is passed to
                            // ProxyBillingActivity, which is started from the fragment's activity.
                            Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                            buyIntent.putExtra("BUY_INTENT", (PendingIntent) result.getParcelable("BUY_INTENT"));
                            activity.startActivity(buyIntent);
                        } catch (TimeoutException | CancellationException ex) {
                            p_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", ex);
                            j.b0_2 billingLogger8 = billingClient.f;
                            g_2 billingResult9 = r_2.k;
                            billingLogger8.p(o4.a_2.R0(4, 2, billingResult9));
                            billingClient.e(billingResult9);
                            return;
                        } catch (Exception ex) {
                            p_2.f("BillingClient", "Exception while launching billing flow. Try to reconnect", ex);
                            j.b0_2 billingLogger9 = billingClient.f;
                            g_2 billingResult10 = r_2.j;
                            billingLogger9.p(o4.a_2.R0(5, 2, billingResult10));
                            billingClient.e(billingResult10);
                            return;
                        }
                        g_2 okResult = r_2.a;
                        return;
                    }
                    p_2.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                    j.b0_2 billingLogger10 = billingClient.f;
                    g_2 billingResult11 = r_2.f;
                    billingLogger10.p(o4.a_2.R0(18, 2, billingResult11));
                    billingClient.e(billingResult11);
                    return;
                }
                // When disconnected, only the event is reported; e is never called, so no result
                // callback runs for this attempt.
                billingClient.f.p(o4.a_2.R0(12, 2, r_2.q));
                return;
            // Steps other than 1 only log each product's a().a; a product whose a() is null would
            // throw NullPointerException here.
            default:
                Log.i("NotificationBooster", "FragmentUnlockPro Listener queryProductDetailsAsync onProductDetailsResponse ");
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Log.i("NotificationBooster", "FragmentUnlockPro IN APP item price " + ((i_2) it.next()).a().a);
                }
                return;
        }
    }

    /**
     * Logs the lost connection and starts a new connection on the same helper with a step-0
     * listener, whose own b repeats this on the next loss.
     */
    @Override
    public final void b() {
        Log.i("NotificationBooster", "FragmentUnlockPro Connection NOT established to Google Play");
        UnlockProFragment fragment = this.fragment;
        fragment.getClass();
        Log.i("NotificationBooster", "FragmentUnlockPro establishConnection ");
        fragment.billingHelper.c(new BillingFlowListener(fragment, 0));
    }

    /**
     * Only a result whose b is 0 starts the queries; any other value only logs. Both queries go to
     * the same helper: every id in proFeatures with a step-2 listener, which logs prices, then the
     * single notification.booster.pro product with a step-1 listener, which launches the purchase.
     */
    @Override
    public final void c(g_2 billingResult) {
        Log.i("NotificationBooster", "FragmentUnlockPro Listener onBillingSetupFinished ");
        if (billingResult.b == 0) {
            UnlockProFragment fragment = this.fragment;
            fragment.getClass();
            Log.i("NotificationBooster", "FragmentUnlockPro GetListsInAppDetail ");
            ArrayList productList = new ArrayList();
            Iterator it = fragment.proFeatures.iterator();
            while (it.hasNext()) {
                // Each id in proFeatures becomes one product entry of type inapp, built by d on a
                // fresh builder.
                j.b0_2 productBuilder = new j.b0_2(10, null);
                productBuilder.b = (String) it.next();
                productBuilder.c = "inapp";
                productList.add(productBuilder.d());
            }
            e.r0_2 queryProductDetailsParamsBuilder = new e.r0_2();
            queryProductDetailsParamsBuilder.E(productList);
            m_2 queryProductDetailsParams = new m_2(queryProductDetailsParamsBuilder);
            fragment.billingHelper.b(queryProductDetailsParams, new BillingFlowListener(fragment, 2));
            Log.i("NotificationBooster", "FragmentUnlockPro GetSingleInAppDetail ");
            ArrayList oneProd = new ArrayList();
            j.b0_2 oneProdBuilder = new j.b0_2(10, null);
            oneProdBuilder.b = "notification.booster.pro";
            oneProdBuilder.c = "inapp";
            oneProd.add(oneProdBuilder.d());
            e.r0_2 queryOneProductDetailsParamsBuilder = new e.r0_2();
            queryOneProductDetailsParamsBuilder.E(oneProd);
            m_2 queryOneProductDetailsParams = new m_2(queryOneProductDetailsParamsBuilder);
            fragment.billingHelper.b(queryOneProductDetailsParams, new BillingFlowListener(fragment, 1));
            Log.i("NotificationBooster", "FragmentUnlockPro Connection established to Google Play");
        }
    }
}
