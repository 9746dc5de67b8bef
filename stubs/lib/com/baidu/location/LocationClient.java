/*
 * Stand-in for the Baidu location SDK's com.baidu.location.LocationClient. Baidu's positioning
 * service is not rebuilt: on start/restart the client reports the location the device's
 * LocationManager was given (the newest last-known fix of the enabled providers), with the
 * address parts from the platform Geocoder when the option asks for an address. The coordinates
 * are passed on as given (no conversion to the requested coordinate type). Listeners hear the
 * result at once, on the calling thread.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

	private final Context context;
	private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<BDAbstractLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private volatile boolean started;
	private volatile BDLocation lastLocation;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDAbstractLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDAbstractLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	public void start() {
		if (!started) {
			started = true;
			locate();
		}
	}

	public void restart() {
		started = true;
		locate();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** The last location this client reported, or null before the first. */
	public BDLocation getLastKnownLocation() {
		return lastLocation;
	}

	private void locate() {
		BDLocation location = readLocation();
		lastLocation = location;
		for (BDAbstractLocationListener listener : listeners) {
			listener.onReceiveLocation(location);
		}
	}

	private BDLocation readLocation() {
		BDLocation result = new BDLocation();
		Location best = null;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager != null) {
			for (String provider : manager.getProviders(true)) {
				try {
					Location fix = manager.getLastKnownLocation(provider);
					if (fix != null && (best == null || fix.getTime() > best.getTime())) {
						best = fix;
					}
				} catch (SecurityException e) {
					// no permission for this provider
				}
			}
		}
		if (best == null) {
			result.setLocTypeDescription("location failed: no enabled location provider has a fix");
			return result;
		}
		result.setLatitude(best.getLatitude());
		result.setLongitude(best.getLongitude());
		result.setLocTypeDescription("location successful (" + best.getProvider() + ")");
		if (option.isNeedAddress() && Geocoder.isPresent()) {
			try {
				List<Address> addresses = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty()) {
					Address address = addresses.get(0);
					result.setCountry(address.getCountryName());
					result.setProvince(address.getAdminArea());
					result.setCity(address.getLocality());
					result.setDistrict(address.getSubLocality());
				}
			} catch (IOException e) {
				// address lookup unavailable: the coordinates are still reported
			} catch (IllegalArgumentException e) {
				// coordinates out of range for the geocoder
			}
		}
		return result;
	}
}
