/*
 * Eagerly created singleton that finds a JSR-179 location provider and attaches a LocationHandler
 * to it for the map screen. start() checks the platform's location API property and, on first use,
 * runs the provider lookup on a new thread through run(). A successful lookup marks the tracker
 * started, so later start() calls only re-register the existing listener. A GpsWatchdog thread is
 * started in the constructor and woken through signalWatchdog() by a notify on GpsWatchdog.class.
 * setScreen() must be called before start(), stop(), release() or a successful lookup, since those
 * dereference the screen.
 */
package unnamed;

import javax.microedition.location.Criteria;
import javax.microedition.location.LocationProvider;

public final class GpsTracker implements Runnable {
    /**
     * Built at class load, so the watchdog thread is already running before anyone calls
     * getInstance().
     */
    private static GpsTracker instance = new GpsTracker();
    private MapScreen screen = null;
    private LocationProvider provider = null;
    private LocationHandler listener = null;
    /**
     * Set only by run() after a provider is found; until then every start() takes the lookup path.
     */
    private boolean started = false;
    private boolean notified = false;
    private GpsWatchdog watchdog = null;

    private GpsTracker() {
        this.watchdog = new GpsWatchdog(this);
        this.watchdog.start();
    }

    public final synchronized void stop() {
        this.screen.resetLocation();
        this.screen.refreshView();
        this.screen.setMode((byte) 2);
    }

    private synchronized void startListening() {
        this.screen.gpsState = 0;
        this.listener = new LocationHandler(this, this.provider, this.screen);
        this.screen.setMode((byte) 2);
    }

    public final synchronized void start() {
        if (this.started) {
            this.screen.showLocating();
            // Re-registers the kept listener; an interval of -1 asks the provider for its default
            // update interval.
            this.provider.setLocationListener(this.listener, -1, 0, 5);
            this.screen.gpsState = 0;
            // Points the listener at the current screen, which setScreen() may have replaced since
            // the listener was built.
            this.listener.screen = this.screen;
        } else {
            // A null or empty value means the device lacks the location API, so no lookup is tried
            // and a message box is shown instead.
            String version = System.getProperty("microedition.location.version");
            if (version != null && !"".equals(version)) {
                this.screen.showLocating();
                // The provider lookup can block, so run() does it off the caller's thread.
                new Thread(this).start();
            } else if (this.screen != null) {
                this.screen.hideLocating();
                this.screen.messageBox.show("\u63d0\u793a\u4fe1\u606f",
                    "\u5bf9\u4e0d\u8d77\uff0c\u60a8\u7684\u624b\u673a\u4e0d\u652f\u6301GPS\u5b9a\u4f4d\uff01",
                    (byte) 0);
            }
        }
    }

    public final synchronized void release() {
        this.screen.hideLocating();
        // Passing false clears the flag that isNotified() reports.
        this.signalWatchdog(false);
    }

    public final void setScreen(MapScreen screen) {
        this.screen = screen;
    }

    public static GpsTracker getInstance() {
        return instance;
    }

    public final void run() {
        Criteria criteria = new Criteria();
        // Asks for 500 m horizontal accuracy; the zero values are the API's no-requirement setting
        // for vertical accuracy, response time and power.
        criteria.setHorizontalAccuracy(500);
        criteria.setVerticalAccuracy(0);
        criteria.setPreferredResponseTime(0);
        criteria.setPreferredPowerConsumption(0);
        criteria.setCostAllowed(true);
        criteria.setSpeedAndCourseRequired(true);
        criteria.setAltitudeRequired(true);
        criteria.setAddressInfoRequired(false);

        // A thrown exception leaves provider null and leads to the not-available message below,
        // the same as a null result when no provider meets the criteria.
        try {
            this.provider = LocationProvider.getInstance(criteria);
        } catch (Exception e) {
        }

        if (this.provider == null) {
            if (this.screen != null) {
                this.screen.hideLocating();
                this.screen.messageBox.show("\u63d0\u793a\u4fe1\u606f",
                    "\u5bf9\u4e0d\u8d77\uff0c\u5f53\u524dGPS\u8bbe\u5907\u4e0d\u53ef\u7528\uff01",
                    (byte) 0);
            }
        } else {
            this.startListening();
            // Set after startListening() so the next start() only re-registers the listener.
            this.started = true;
        }

    }

    // Sets the flag and wakes the watchdog thread waiting on its class lock.
    public final void signalWatchdog(boolean value) {
        synchronized (GpsWatchdog.class) {
            this.notified = value;
            // notify() needs the monitor of the watchdog's class, which this block holds.
            GpsWatchdog.class.notify();
        }
    }

    /**
     * Static accessors that expose a given tracker's private fields to other classes in the
     * package.
     */
    static boolean isNotified(GpsTracker tracker) {
        return tracker.notified;
    }

    static LocationHandler getListener(GpsTracker tracker) {
        return tracker.listener;
    }

    static LocationProvider getProvider(GpsTracker tracker) {
        return tracker.provider;
    }

    static MapScreen getScreen(GpsTracker tracker) {
        return tracker.screen;
    }
}
