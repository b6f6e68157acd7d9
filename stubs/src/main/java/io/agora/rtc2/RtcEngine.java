// A stand-in for io.agora.rtc2.RtcEngine of the Agora RTC SDK. The served jar (io.agora.rtc:full-sdk) stays on
// the class path for its plain classes (RtcEngineConfig, ChannelMediaOptions, Constants,
// IRtcEngineEventHandler), but its engine needs native libraries that do not load on this JVM; this class,
// earlier on the class path, takes the engine's place. joinChannel opens a websocket at <server>/rtc (server
// from the connecto.server.url setting, loopback by default); the backend stand-in reports who else is in the
// channel. It carries no audio: once another user is in the channel, volume indications report silence every
// interval. Only the members the app calls are here.
package io.agora.rtc2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONObject;

public class RtcEngine {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static RtcEngine instance;

    private final Set<IRtcEngineEventHandler> handlers = new CopyOnWriteArraySet<>();
    private final Set<Integer> remoteUsers = new LinkedHashSet<>();
    private volatile WebSocket socket;
    private volatile String channel;
    private Timer volumeTimer;
    private int volumeInterval;
    private boolean localMuted;

    private RtcEngine(RtcEngineConfig config) {
        if (config.mEventHandler instanceof IRtcEngineEventHandler) handlers.add((IRtcEngineEventHandler) config.mEventHandler);
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) throws Exception {
        // as the SDK does: one engine until destroy; a second create adds its config's handler to it
        if (instance == null) instance = new RtcEngine(config);
        else if (config.mEventHandler instanceof IRtcEngineEventHandler) instance.handlers.add((IRtcEngineEventHandler) config.mEventHandler);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) instance.leaveChannel();
        instance = null;
    }

    /**
     * Returns 0 and changes nothing, whereas the Agora engine applies the profile and scenario.
     * enableAudio, disableVideo and adjustPlaybackSignalVolume below do the same.
     */
    public int setAudioProfile(int profile, int scenario) { return 0; }

    public int enableAudio() { return 0; }

    public int disableVideo() { return 0; }

    /**
     * Only stores the flag, while the Agora engine stops publishing the microphone. No event
     * raised here depends on it.
     */
    public int muteLocalAudioStream(boolean muted) {
        localMuted = muted;
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) { return 0; }

    /**
     * Keeps only the interval, in milliseconds. smooth and reportVad are ignored, unlike the Agora
     * engine, which applies both to its reports. An interval of 0 or less never starts the timer.
     */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        volumeInterval = interval;
        return 0;
    }

    public boolean addHandler(IRtcEngineEventHandler handler) {
        return handlers.add(handler);
    }

    public int joinChannel(String token, String channelName, int uid, ChannelMediaOptions options) {
        if (socket != null) return -17; // ERR_JOIN_CHANNEL_REJECTED: already in a channel
        channel = channelName;
        String url = serverUrl().replaceFirst("^http", "ws") + "rtc?channel=" + channelName + "&uid=" + uid + "&token=" + token;
        socket = HTTP.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                for (IRtcEngineEventHandler h : handlers) h.onJoinChannelSuccess(channelName, uid, 0);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                try {
                    JSONObject frame = new JSONObject(text);
                    int other = frame.getInt("uid");
                    if ("joined".equals(frame.optString("ev"))) {
                        synchronized (remoteUsers) { remoteUsers.add(other); }
                        for (IRtcEngineEventHandler h : handlers) h.onUserJoined(other, 0);
                        startVolumeIndication();
                    } else if ("offline".equals(frame.optString("ev"))) {
                        synchronized (remoteUsers) { remoteUsers.remove(other); }
                        for (IRtcEngineEventHandler h : handlers) h.onUserOffline(other, 0);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                android.util.Log.w("RtcEngine", "connection failed: " + t);
                if (socket != webSocket) return;
                socket = null;
                stopVolumeIndication();
                for (IRtcEngineEventHandler h : handlers) h.onError(Constants.ERR_FAILED);
            }
        });
        return 0;
    }

    public int leaveChannel() {
        WebSocket s = socket;
        if (s == null) return 0;
        socket = null;
        stopVolumeIndication();
        // The stats carry only the user count: the remote users plus this one, so 2 remote users
        // give 3. The Agora SDK also fills in duration and traffic figures, which stay at their
        // defaults here.
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        synchronized (remoteUsers) {
            stats.users = remoteUsers.size() + 1;
            remoteUsers.clear();
        }
        s.close(1000, "leave");
        for (IRtcEngineEventHandler h : handlers) h.onLeaveChannel(stats);
        return 0;
    }

    private synchronized void startVolumeIndication() {
        if (volumeInterval <= 0 || volumeTimer != null) return;
        volumeTimer = new Timer("rtc-volume", true);
        volumeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                List<IRtcEngineEventHandler.AudioVolumeInfo> speakers = new ArrayList<>();
                IRtcEngineEventHandler.AudioVolumeInfo local = new IRtcEngineEventHandler.AudioVolumeInfo();
                local.uid = 0;
                speakers.add(local);
                synchronized (remoteUsers) {
                    for (int uid : remoteUsers) {
                        IRtcEngineEventHandler.AudioVolumeInfo info = new IRtcEngineEventHandler.AudioVolumeInfo();
                        info.uid = uid;
                        speakers.add(info);
                    }
                }
                IRtcEngineEventHandler.AudioVolumeInfo[] array = speakers.toArray(new IRtcEngineEventHandler.AudioVolumeInfo[0]);
                for (IRtcEngineEventHandler h : handlers) h.onAudioVolumeIndication(array, 0);
            }
        }, volumeInterval, volumeInterval);
    }

    private synchronized void stopVolumeIndication() {
        if (volumeTimer != null) volumeTimer.cancel();
        volumeTimer = null;
    }

    private static String serverUrl() {
        String url = System.getProperty("connecto.server.url");
        if (url == null || url.isEmpty()) url = "http://127.0.0.1:8080/";
        return url.endsWith("/") ? url : url + "/";
    }
}
