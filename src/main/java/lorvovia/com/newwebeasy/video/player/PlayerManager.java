/*
 * A process-wide singleton that binds to PlayerService and forwards playback calls to it. bind
 * starts an asynchronous bind. When the connection arrives, the service is stored in a static
 * field and the registered listener is told, after which playOrPause, init and isPlaying may be
 * used. Register the listener with setServiceConnection before bind. unbind releases the binding
 * and clears the stored service.
 */
package lorvovia.com.newwebeasy.video.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class PlayerManager {
    private static PlayerManager instance = null;
    /**
     * Static, so getService can reach it without an instance. It is null before the connection
     * arrives and after unbind.
     */
    private static PlayerService service = null;
    private boolean serviceBound;
    /** Set from bind until unbind, whether or not the service is connected. */
    private boolean bindRequested;
    private Context context;
    private OnPlayerListener onPlayerListener;

    private PlayerManager(Context context) {
        this.context = context;
        this.serviceBound = false;
    }

    /**
     * The first context is kept for the life of the process and used for every bind and unbind;
     * contexts passed in later calls are ignored.
     */
    public static PlayerManager with(Context context) {
        if (instance == null) {
            instance = new PlayerManager(context);
        }

        return instance;
    }

    public static PlayerService getService() {
        return service;
    }

    public void playOrPause(String url) {
        // Precondition: the service must be connected; before onConnectedService, service is null
        // and this call throws.
        service.playOrPause(url);
    }

    public void init(String url) {
        service.init(url);
    }

    public boolean isPlaying() {
        return service.isPlaying();
    }

    public void stop() {
        // Unlike the other forwarding calls, stop does nothing when no service is connected.
        if (service != null) {
            service.stop();
        }
    }

    // lắng nghe player với service connection
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            // The binder is cast to PlayerService.PlayerBinder, so it must come from
            // PlayerService.
            service = ((PlayerService.PlayerBinder) iBinder).getService();
            serviceBound = true;

            if (onPlayerListener != null) {
                onPlayerListener.onConnectedService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Android calls this when the service is lost unexpectedly, not on unbind. Only the
            // flag is cleared; the stale service reference remains.
            serviceBound = false;
        }
    };

    public boolean isServiceBound() {
        return this.serviceBound;
    }

    public void bind() {
        // bindService returns false when the service cannot be bound; bindRequested then stays
        // false and unbind skips the call.
        bindRequested = context.bindService(new Intent(this.context, PlayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbind() {
        // Unbinding a connection Android has not registered throws IllegalArgumentException, so
        // this runs only after a bind, connected yet or not.
        if (this.bindRequested) {
            context.unbindService(serviceConnection);
            this.bindRequested = false;
            this.serviceBound = false;
            // The unbound service goes away; the next screen binds a new one.
            service = null;
        }
    }

    public void setServiceConnection(OnPlayerListener onPlayerListener) {
        // Stores the listener that is called from onServiceConnected.
        this.onPlayerListener = onPlayerListener;
    }

    public interface OnPlayerListener {
        void onConnectedService();
    }

}
