/*
 * Holds the beauty settings as static state shared across the app: six integer levels plus a
 * filter name. They are stored as one comma-separated string under "beautyParam" in the order
 * skin, white, dry, red, eye, face, filter. loadParams parses that string into the levels and the
 * cached float values. saveParams writes the levels back in the same order.
 */
package happy.dialog.beauty;

import android.util.Log;

import happy.util.DefaultPrefs;

public class BeautyParams {

    public static final String DEFAULT_PARAMS = "100,0,55,0,50,100,origin";

    public static float skinValue;
    public static float whiteValue;
    public static float dryValue;
    public static float faceValue;
    public static float redValue;
    public static float eyeValue;

    public static int skinLevel=100;//磨皮等级
    public static int whiteLevel=0;//肤白等级
    public static int dryLevel=55;//干皮等级
    public static int redLevel=0;//红唇等级
    public static int eyeLevel=50;//大眼等级
    public static int faceLevel=100;//小脸等级
    public static String filterName="origin";



    public static void loadParams() {
        // A missing or non-numeric field aborts parsing. Fields before it are already updated; the
        // rest keep their previous values.
        try {
            String[] params = DefaultPrefs.getString("beautyParam", DEFAULT_PARAMS).split(",");
            skinLevel=Integer.valueOf(params[0]);
            whiteLevel=Integer.valueOf(params[1]);
            dryLevel=Integer.valueOf(params[2]);
            redLevel=Integer.valueOf(params[3]);
            eyeLevel=Integer.valueOf(params[4]);
            faceLevel=Integer.valueOf(params[5]);
            filterName=params[6];

            // Same scaling as the sliders send: skin goes up to 6.0, and dryness is inverted, so
            // dryLevel 55 gives 0.45.
            skinValue=6*skinLevel/(100*1f);
            whiteValue=1*whiteLevel/(100*1f);
            dryValue=1-1*dryLevel/(100*1f);
            redValue=1*redLevel/(100*1f);
            eyeValue=1*eyeLevel/(100*1f);
            faceValue=1*faceLevel/(100*1f);
        }catch (Exception e){
        }
    }

    public static void saveParams(){
        StringBuilder builder=new StringBuilder();
        builder.append(skinLevel).append(",")
                .append(whiteLevel).append(",")
                .append(dryLevel).append(",")
                .append(redLevel).append(",")
                .append(eyeLevel).append(",")
                .append(faceLevel).append(",")
                .append(filterName);
        Log.e("===",builder.toString());
        DefaultPrefs.putString("beautyParam", builder.toString());
    }

    /**
     * Getters recompute from the current levels rather than returning the cached value fields,
     * which only loadParams updates.
     */
    public static float getSkinValue(){
        return scaleToFloat(skinLevel,6);
    }

    public static float getWhiteValue(){
        return scaleToFloat(whiteLevel,1);
    }

    public static float getDryValue(){
        return 1-scaleToFloat(dryLevel,1);
    }

    public static float getRedValue(){
        return scaleToFloat(redLevel,1);
    }
    public static float getEyeValue(){
        return scaleToFloat(eyeLevel,1);
    }
    public static float getFaceValue(){
        return scaleToFloat(faceLevel,1);
    }

    public static float scaleToFloat(int level, float maxscale){
        return level*maxscale/100f;
    }

    /**
     * Integer division truncates: scaleToInt(50,6) is 3, and scaleToInt(55,1) is 0.
     */
    public static int scaleToInt(int level, int maxscale){
        return level*maxscale/100;
    }


}
