// Stand-in for the Google Play Billing library (not served here): the details of one product, as
// the store describes it in JSON.
package i1;

import org.json.JSONObject;

public final class i_2 {
    public final JSONObject b;
    /** Product id. */
    public final String c;
    /** Product type ("inapp" or "subs"). */
    public final String d;
    /** Details token ("" when the store sent none). */
    public final String f;
    /** Serialized doc id ("" when the store sent none). */
    public final String g;
    private final h_2 offer;

    public i_2(JSONObject json) {
        this.b = json;
        this.c = json.optString("productId");
        this.d = json.optString("type");
        this.f = json.optString("detailsToken");
        this.g = json.optString("serializedDocId");
        JSONObject offerJson = json.optJSONObject("oneTimeOffer");
        this.offer = offerJson == null ? null : new h_2(offerJson.optString("price"), offerJson.optString("offerToken"));
    }

    /** The one-time purchase offer, or null if the product has none. */
    public final h_2 a() {
        return offer;
    }
}
