// Stand-in for the push service's side that needs Google's servers: the messaging token. The served
// Firebase Messaging library asks an instance-ID component for it (FirebaseMessaging.getToken()); this
// component answers with one token for this install, made on first use and kept in the app's preferences,
// and no message is ever pushed through it. Starter stands in for the Firebase project settings the
// google-services file would give: it makes the default FirebaseApp when the app's process starts.
package stub.push;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class MessagingTokenStandIn implements FirebaseInstanceIdInternal, ComponentRegistrar {

    private final Context context;

    /** The registrar, as Firebase's component discovery makes it (manifest: ComponentDiscoveryService). */
    public MessagingTokenStandIn() {
        this(null);
    }

    MessagingTokenStandIn(Context context) {
        this.context = context;
    }

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                .add(Dependency.required(Context.class))
                .factory(c -> new MessagingTokenStandIn(c.get(Context.class))).build());
    }

    private SharedPreferences store() {
        return context.getSharedPreferences("messaging_token_stand_in", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized String getToken() {
        String token = store().getString("token", null);
        if (token == null) {
            token = "install-" + UUID.randomUUID();
            store().edit().putString("token", token).apply();
        }
        return token;
    }

    @Override
    public String getId() {
        return getToken();
    }

    @Override
    public Task<String> getTokenTask() {
        // Completes at once with the locally kept token; a real instance-ID component asks a
        // server for it.
        return Tasks.forResult(getToken());
    }

    @Override
    public synchronized void deleteToken(String senderId, String scope) {
        // Ignores senderId and scope and drops the one stored token; the next getToken makes a new
        // one.
        store().edit().remove("token").apply();
    }

    @Override
    public void addNewTokenListener(NewTokenListener listener) {
        // the token of an install never changes here
    }

    /** Makes the default FirebaseApp with stand-in project settings (manifest provider, before the app starts). */
    public static class Starter extends ContentProvider {
        @Override
        public boolean onCreate() {
            if (FirebaseApp.getApps(getContext()).isEmpty()) {
                FirebaseApp.initializeApp(getContext(), new FirebaseOptions.Builder()
                        .setApplicationId("1:100000000000:android:0000000000000000").setGcmSenderId("100000000000")
                        .setApiKey("stand-in").setProjectId("talbevel-stand-in").build());
            }
            return false;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
