// A stand-in for io.agora.rtm.RtmClient of the Agora RTM SDK, which Maven Central does not serve. Signalling
// goes through the backend stand-in: login opens a websocket at <server>/rtm (server from the
// connecto.server.url setting, loopback by default), and each frame {"publisher", "message"} the server sends
// is reported as a MessageEvent. Only the members the app calls are here.
package io.agora.rtm;

import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONObject;

/**
 * One client lives at a time: create closes any earlier instance, and login drops any open socket
 * first. close clears the field before closing, so a failure callback from the dropped socket
 * fails the socket check and stays silent.
 */
public class RtmClient {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static RtmClient instance;

    private final RtmConfig config;
    private final CopyOnWriteArrayList<RtmEventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile WebSocket socket;
    private volatile String token;

    private RtmClient(RtmConfig config) {
        this.config = config;
    }

    public static synchronized RtmClient create(RtmConfig config) throws Exception {
        if (instance != null) instance.close();
        instance = new RtmClient(config);
        return instance;
    }

    public static synchronized void release() {
        if (instance != null) instance.close();
        instance = null;
    }

    public void addEventListener(RtmEventListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    static String serverUrl() {
        String url = System.getProperty("connecto.server.url");
        if (url == null || url.isEmpty()) url = "http://127.0.0.1:8080/";
        return url.endsWith("/") ? url : url + "/";
    }

    public void login(String token, ResultCallback<Void> callback) {
        close();
        this.token = token;
        String url = serverUrl().replaceFirst("^http", "ws") + "rtm?uid=" + config.userId + "&token=" + token;
        socket = HTTP.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                if (callback != null) callback.onSuccess(null);
                for (RtmEventListener l : listeners) {
                    l.onConnectionStateChanged("", RtmConstants.RtmConnectionState.CONNECTED,
                            RtmConstants.RtmConnectionChangeReason.JOIN_SUCCESS);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                try {
                    JSONObject frame = new JSONObject(text);
                    if (frame.has("tokenWillExpire")) {
                        for (RtmEventListener l : listeners) l.onTokenPrivilegeWillExpire(frame.optString("tokenWillExpire"));
                        return;
                    }
                    MessageEvent event = new MessageEvent(frame.optString("publisher"), new RtmMessage(frame.optString("message")));
                    for (RtmEventListener l : listeners) l.onMessageEvent(event);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                android.util.Log.w("RtmClient", "connection failed: " + t);
                if (socket != webSocket) return;
                socket = null;
                if (response != null && callback != null) {
                    callback.onFailure(new ErrorInfo(RtmConstants.RtmErrorCode.LOGIN_REJECTED));
                }
                for (RtmEventListener l : listeners) {
                    l.onConnectionStateChanged("", RtmConstants.RtmConnectionState.DISCONNECTED,
                            RtmConstants.RtmConnectionChangeReason.LOST);
                }
            }
        });
    }

    public void logout(ResultCallback<Void> callback) {
        close();
        if (callback != null) callback.onSuccess(null);
    }

    public void renewToken(String token, ResultCallback<Void> callback) {
        if (socket == null) {
            if (callback != null) callback.onFailure(new ErrorInfo(RtmConstants.RtmErrorCode.NOT_LOGIN));
            return;
        }
        // Unlike the SDK, which passes a renewed token to the server, this stub only stores it;
        // the open socket keeps the token it logged in with.
        this.token = token;
        if (callback != null) callback.onSuccess(null);
    }

    private void close() {
        WebSocket s = socket;
        socket = null;
        if (s != null) s.close(1000, "logout");
    }
}
