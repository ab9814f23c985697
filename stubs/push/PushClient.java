// Stand-in for the push client: keeps the app key and user tags locally, asks for the notification permission.
package push;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PushClient {
    private static final int PERMISSION_REQUEST_CODE = 7042;
    private static final Notifications NOTIFICATIONS = new Notifications();
    private static final User USER = new User();
    private static WeakReference<Context> context = new WeakReference<>(null);
    private static String appId;

    private PushClient() {
    }

    public static void init(Context ctx, String appKey) {
        context = new WeakReference<>(ctx);
        appId = appKey;
    }

    public static String getAppId() {
        return appId;
    }

    public static Notifications getNotifications() {
        return NOTIFICATIONS;
    }

    public static User getUser() {
        return USER;
    }

    public static final class Notifications {
        private Notifications() {
        }

        // Calls back at once with the granted state as it is now; a system prompt may still be open.
        public void requestPermission(boolean fallbackToSettings, ResultCallback callback) {
            Context ctx = context.get();
            if (ctx == null) {
                if (callback != null) {
                    callback.onResult(new CallbackResult(false, null));
                }
                return;
            }
            String permission = Manifest.permission.POST_NOTIFICATIONS;
            boolean granted = ctx.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            if (!granted && ctx instanceof Activity) {
                ((Activity) ctx).requestPermissions(new String[] {permission}, PERMISSION_REQUEST_CODE);
            }
            if (callback != null) {
                callback.onResult(new CallbackResult(true, Boolean.valueOf(granted)));
            }
        }
    }

    public static final class User {
        private final Map<String, String> tags = new LinkedHashMap<>();

        private User() {
        }

        public synchronized void addTag(String key, String value) {
            tags.put(key, value);
        }

        public synchronized Map<String, String> getTags() {
            return Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }
    }
}
