/*
 * Keeps the last known GPS fix in static fields and returns it as a "longitude;latitude" string.
 * refreshLocation reads only the last known GPS location, and only when that provider is enabled.
 * Until it succeeds, getCoordinates returns -1.0;-1.0.
 */
package geo;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationHelper
{

    private static double longitude = -1D;
    private static double latitude = -1D;

    public LocationHelper()
    {
    }

    public static String getCoordinates()
    {
        return (new StringBuilder()).append(longitude).append(";").append(latitude).toString();
    }

    public static void refreshLocation(Context context)
    {
        try
        {
            LocationManager locationmanager = (LocationManager)context.getSystemService("location");
            if(locationmanager.isProviderEnabled("gps"))
            {
                Location location = locationmanager.getLastKnownLocation("gps");
                if(location != null)
                {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }
            }
        }
        catch(Exception exception) { }
    }
}
