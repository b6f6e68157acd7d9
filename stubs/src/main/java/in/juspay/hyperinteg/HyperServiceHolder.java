// Stand-in for the Juspay HyperSDK (a billing service served only from the vendor's own repository): only the
// members the app calls. It ANSWERS UNPAID: a transaction it processes (upiTxn, cardTxn, nbTxn) ends with status
// PENDING_VBV, never CHARGED, unless a test itself calls setTransactionOutcome. No money moves here; the
// backend stand-in keeps the order unpaid until a test marks it paid. Events are posted to the main thread,
// as the SDK does, in the SDK's own JSON shapes; as the SDK's holder does, those that come before the app sets its
// callback (initiate's result) wait for it. Saved cards are those the gateway holds for the initiated customer.
package in.juspay.hyperinteg;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import in.juspay.hypersdk.ui.HyperPaymentsCallbackAdapter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public class HyperServiceHolder {
    private static volatile String outcome = "PENDING_VBV";
    private static final Map<String, JSONArray> savedCards = new ConcurrentHashMap<>();

    private FragmentActivity activity;
    private volatile HyperPaymentsCallbackAdapter callback;
    /** Events that came while no callback was set, touched on the main thread only. */
    private final Queue<JSONObject> held = new ArrayDeque<>();
    private boolean initialised;
    private String customerId = "";

    public HyperServiceHolder(FragmentActivity activity) {
        this.activity = activity;
    }

    /** For tests only: the status the next transactions end with (e.g. CHARGED, AUTHORIZATION_FAILED). */
    public static void setTransactionOutcome(String status) {
        outcome = status;
    }

    /** For tests only: a card the gateway keeps for a customer, in the cardList shape (cardToken, masked cardNumber, cardBrand...). */
    public static void saveCard(String customerId, JSONObject card) {
        savedCards.computeIfAbsent(customerId, id -> new JSONArray()).put(card);
    }

    public boolean isInitialised() {
        return initialised;
    }

    public void resetActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setCallback(HyperPaymentsCallbackAdapter callback) {
        this.callback = callback;
        // the events held for want of a callback go to this one
        new Handler(Looper.getMainLooper()).post(this::deliverHeld);
    }

    public void initiate(JSONObject payload) {
        initialised = true;
        JSONObject inner = payload.optJSONObject("payload");
        customerId = inner == null ? "" : inner.optString("customerId");
        emit("initiate_result", false, put(new JSONObject(), "action", "initiate", "status", "success"));
    }

    public void process(JSONObject payload) {
        JSONObject inner = payload.optJSONObject("payload");
        if (inner == null) inner = new JSONObject();
        String action = inner.optString("action");
        if (!initialised) {
            emit("process_result", true, put(new JSONObject(), "action", action, "status", "api_failure",
                    "errorMessage", "SDK not initiated"));
        } else if (action.equals("upiTxn") && inner.optBoolean("getAvailableApps")) {
            emit("process_result", false, put(new JSONObject(), "action", action, "availableApps", upiApps()));
        } else if (action.equals("cardList")) {
            emit("process_result", false, put(new JSONObject(), "action", action, "cards", savedCards.getOrDefault(customerId, new JSONArray())));
        } else if (action.equals("cardInfo")) {
            emit("process_result", false, cardInfo(inner.optString("cardBin")));
        } else if (action.equals("upiTxn") || action.equals("cardTxn") || action.equals("nbTxn")) {
            String status = outcome;
            emit("process_result", !status.equals("CHARGED"), put(new JSONObject(), "action", action, "status", status,
                    "orderId", inner.optString("orderId")));
        } else {
            emit("process_result", true, put(new JSONObject(), "action", action, "status", "api_failure",
                    "errorMessage", "Unsupported action"));
        }
    }

    /** The stand-in holds no transaction open, so there is nothing to go back from. */
    public boolean onBackPressed() {
        return false;
    }

    public void terminate() {
        initialised = false;
        callback = null;
    }

    /** UPI apps installed on this device: those answering a upi://pay intent. */
    private JSONArray upiApps() {
        PackageManager pm = activity.getPackageManager();
        JSONArray apps = new JSONArray();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), 0)) {
            apps.put(put(new JSONObject(), "packageName", info.activityInfo.packageName,
                    "appName", info.loadLabel(pm).toString(), "supportsPay", true));
        }
        return apps;
    }

    /** Card scheme from the BIN's leading digits, given as the card type too; the stand-in knows no issuing bank. */
    private static JSONObject cardInfo(String bin) {
        String brand;
        if (bin.startsWith("4")) brand = "VISA";
        else if (bin.matches("^(5[1-5]|2[2-7]).*")) brand = "MASTERCARD";
        else if (bin.matches("^3[47].*")) brand = "AMEX";
        else if (bin.matches("^(60|65|81|82|508).*")) brand = "RUPAY";
        else brand = "UNKNOWN";
        return put(new JSONObject(), "action", "cardInfo", "id", bin, "brand", brand, "bank", "", "type", brand,
                "cardSubType", "", "country", "");
    }

    private void emit(String event, boolean error, JSONObject payload) {
        JSONObject json = put(new JSONObject(), "event", event, "error", error, "payload", payload);
        new Handler(Looper.getMainLooper()).post(() -> {
            held.add(json);
            deliverHeld();
        });
    }

    private void deliverHeld() {
        HyperPaymentsCallbackAdapter to = callback;
        while (to != null && !held.isEmpty()) to.onEvent(held.poll(), null);
    }

    private static JSONObject put(JSONObject o, Object... kv) {
        try {
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }
}
