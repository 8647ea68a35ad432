package com.talretix.lord.utils;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.talretix.lord.Fire;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Class containing useful static methods
 * and conversion methods to ensure proper implementations between resolutions
 */

public class Funcs {

    /**
     * Get distance between two points
     * @param point1
     * @param point2
     * @return Distance between two points
     */

    public static float getDistance(Vector2 point1, Vector2 point2){
        // The copies leave the callers' vectors unchanged. Example: (0,0) to (3,4) gives 5.
        point1 = new Vector2(point1);
        point2 = new Vector2(point2);
        return (float)Math.sqrt((point2.y - point1.y) * (point2.y - point1.y) + (point2.x - point1.x) * (point2.x - point1.x));
    }

    /**
     * Test if an object supports a particular interface
     * @param object Object to test
     * @param interfaceName Interface to test against
     * @return boolean If object implements interface
     */

    public static boolean supportsInterface(final Object object, final String interfaceName){
        boolean isSupported = true;
        try{
            // Only the simple name is passed, and it is resolved inside com.talretix.lord.interfaces.
            // object must not be null, since only ClassNotFoundException is caught.
            isSupported = Class.forName("com.talretix.lord.interfaces." + interfaceName).isAssignableFrom(object.getClass());
        } catch(ClassNotFoundException e){
            Funcs.print("class " + interfaceName + " not found");
            isSupported = false;
        }
        return isSupported;
    }

    /**
     * Get a random float between two bounds
     * @param lowerBound
     * @param upperBound
     * @return generated float
     */

    public static float random(float lowerBound, float upperBound){
        // The result lies in [lowerBound, upperBound), e.g. random(1f, 3f) never returns exactly
        // 3.
        return (float) (Math.random() * (upperBound - lowerBound)) + lowerBound;
    }

    /**
     * Get a random int between two
     * @param range1
     * @param range2
     * @return generated int
     */

    public static int random(int range1, int range2){
        // Both bounds are inclusive. random(1, 3) scales Math.random() to [0, 3), truncates that
        // to 0..2 and adds 1, giving 1, 2 or 3. range2 is expected to be at least range1.
        return (int) (Math.random() * (range2-range1+1)) + range1;
    }

    /**
     * Return a number based on the number given
     * -numbers can be booleans, or int values used as weights
     * @param numbers numbers of which to calculate weights
     * @return
     */

    public static int randomWeight(ArrayList<Integer> numbers){
        int sum_of_weight = 0;
        for(int weight : numbers){
            sum_of_weight += weight;
        }
        // Picks a slot in [0, sum-1], and each index wins a run as wide as its weight. With
        // weights [2, 0, 3], rnd 0-1 gives 0 and rnd 2-4 gives 2, so a zero weight is never
        // chosen.
        int rnd = random(0, sum_of_weight - 1);
        for(int i = 0; i < numbers.size(); i++){
            if(rnd <  numbers.get(i))
                return i;
            rnd -= numbers.get(i);
        }
        // Should never happen, but return random index as backup
        return random(0, numbers.size() - 1);
    }

    /**
     * Print a new line of input
     * or Arrays
     * @param objects Objects to print
     */

    public static void print(Object... objects){
        for(Object object : objects){
            print(object);
        }
    }

    /**
     * A cast to String also succeeds for null, so null prints as an empty line. A failed cast
     * falls through to the Map overload and then to a reflective dump, which is shown only outside
     * PRODUCTION and on desktop.
     */
    public static void print(Object object){
        try{
            print((String)object);
        }catch(Exception e){
            try{
                print((Map)object);
            }catch(Exception e2){

                if(Fire.mode != Fire.Modes.PRODUCTION){
                    if(Gdx.app.getType() == Application.ApplicationType.Desktop){
                        //Print an attempt to print an objects contents
                        try{
                            System.out.println(ToStringBuilder.reflectionToString(object, ToStringStyle.MULTI_LINE_STYLE));
                        } catch(Exception e3){

                        }
                    } else if(Gdx.app.getType() == Application.ApplicationType.Android){

                    }
                }

            }

        }
    }

    private static void print(Map object){
        Iterator entries = object.keySet().iterator();
        while(entries.hasNext()) {
            //Print key and value
            Object key = entries.next();
            print(key);
            print(object.get(key));
        }
    }

    /**
     * Print a new line of input
     * @param string
     */

    public static void print(String string){
        // Nothing is printed in PRODUCTION mode. On Android, output goes to the log under the tag
        // "Fire".
        if(Fire.mode != Fire.Modes.PRODUCTION){
            if(string == null) string = "";
            if(Gdx.app.getType() == Application.ApplicationType.Android)
                Gdx.app.log("Fire", string);
            else {
                System.out.println(string);
            }
        }
    }

    /**
     * Convert a percentage of a base value
     * @param base
     * @param percentage
     * @return New value based on percentage given of base value
     */

    public static float percentOf(final float base, final float percentage){
        // Example: percentOf(200, 15) gives 30.
        return base / 100 * percentage;
    }

    /**
     * Get a percentage between 2 numbers capped at 100
     * @param value Contextual position of value
     * @param maxValue Contextual value for max - i.e. 10
     * @return Percentage between two numbers i.e. 13 of 50 = 26
     */

    public static float findPercent(final float value, final float maxValue) {
        // The result is clamped to 0..100. A maxValue of 0 gives an infinity that clamps to 0 or
        // 100, but 0 of 0 gives NaN, which passes both checks.
        float percent = value / maxValue * 100;
        if (percent < 0) percent = 0;
        if (percent > 100) percent = 100;
        return percent;
    }

    public static float findPercentInfinite(final float value, final float maxValue) {
        // Not clamped, e.g. 75 of 50 gives 150.
        return value / maxValue * 100;
    }

    /**
     * Get the pixel equivalent of a percentage of total screen width
     * @param percent
     * @return Pixel equivalent of a percentage of total screen width
     */

    public static float percentWidth(float percent){
        return Fire.width / 100 * percent;
    }

    /**
     * Get the pixel equivalent of a percentage of total screen height
     * @param percent
     * @return Pixel equivalent of a percentage of total screen height
     */

    public static float percentHeight(float percent){
        return Fire.height / 100 * percent;
    }

    /**
     * Provides a percentage of total screen width for a given coordinate based on a percentage
     * @param percent
     * @return Percentage of screen based on pixels
     */

    public static float percentWidthFix(float percent){
        // Fire.width is cast to float before dividing by 100, so the division is done in floating
        // point.
        return (float) Fire.width / 100 * percent;
    }

    /**
     * Provides a percentage of total screen height for a given coordinate based on a percentage
     * @param percent
     * @return Percentage of screen based on pixels
     */

    public static float percentHeightFix(float percent){
        return (float) Fire.height / 100 * percent;
    }

    /**
     * Convert a location in meters to pixels
     * @param metersLocation
     * @return Location based on pixels per meter
     */

    public static Vector2 pixels(Vector2 metersLocation){
        // Vector2.scl scales the given vector in place and returns it, so the caller's vector
        // changes. meters(Vector2) returns a new vector instead.
        return metersLocation.scl(Fire.density);
    }

    /**
     * Convert a float in meters to pixels
     * @param meters
     * @return Location based on pixels per meter
     */

    public static float pixels(float meters){
        return Fire.density * meters;
    }

    /**
     * Convert a float in pixels to meters
     * @param pixels value based on the ratio of meters to pixels
     * @return value based on the ratio of meters to pixels
     */

    public static float meters(float pixels){
        return pixels / Fire.density;
    }

    /**
     * Convert a location in pixels to meters
     * @param pixelsLocation
     * @return Location based on pixels per meter
     */

    public static Vector2 meters(Vector2 pixelsLocation){
        pixelsLocation = new Vector2(pixelsLocation);
        return new Vector2(pixelsLocation.x / Fire.density, pixelsLocation.y / Fire.density);
    }

    /**
     * Check if a location in meters is outside the screen bounds
     * @param metersLocation
     * @return True if the location is off screen
     */

    public static boolean metersPositionOffScreen(Vector2 metersLocation){
        // Edges count as on screen. Only positions strictly outside 0..metersWidth or
        // 0..metersHeight return true.
        return metersLocation.x < 0 || metersLocation.y < 0 || metersLocation.x > Fire.metersWidth || metersLocation.y > Fire.metersHeight;
    }

    /**
     * Get the current time in seconds
     * @return Current unix time
     */

    public static int getTime(){
        return (int) (System.currentTimeMillis() / 1000L);
    }

    /**
     * Center coordinate around center
     * @param location - Vector based coordinate
     * @param center - Vector based coordinate used to center dimension around
     * @return Vector based coordinate
     */

    public static Vector2 centerAround(Vector2 location, Vector2 center){
        // location holds a size, not a point, and the result is where its bottom-left goes to
        // centre it on center. Example: size (10, 4) around (50, 50) gives (45, 48).
        return new Vector2(center.x - location.x/2, center.y - location.y/2);
    }

    /**
     * Center a given dimension in the middle of the screen and return the tl as x
     * @param width
     * @return x to position a given object at forcing it to be centered
     */

    public static int centerWidth(float width){
        // The cast binds before the division, so the halving is whole-number: a screen of 1080 and
        // width 101 give 979 / 2 = 489.
        return (int) (Fire.width - width) / 2;
    }

    /**
     * Center a given dimension in the middle of the screen and return the bl as y
     * @param height
     * @return y to position a given object at forcing it to be centered
     */

    public static int centerHeight(float height){
        return (int) (Fire.height - height) / 2;
    }

    /**
     * Set a width on an actor and calculate the aspect ratio based height
     * @param actor
     * @param width dimension width to be set on actor
     */

    public static void setWidth(Actor actor, float width){
        // The ratio is read before either setter changes the actor. Example: 200x100 set to width
        // 50 gets height 25, with height rounded to whole pixels.
        final float ratio = actor.getWidth() / actor.getHeight();
        actor.setHeight(Math.round(width / ratio));
        actor.setWidth(width);
    }

    /**
     * Set a height on an actor and calculate the aspect ratio based width
     * @param actor
     * @param height dimension height to be set on actor
     */

    public static void setHeight(Actor actor, float height){
        final float ratio = actor.getHeight() / actor.getWidth();
        actor.setWidth(Math.round(height / ratio));
        actor.setHeight(height);

    }

    /**
     * Get the height for a given TextureRegion based on a specific width
     * @param texture
     * @param width
     * @return height calculated based on aspect ratio and width given
     */

    public static float getHeight(final TextureRegion texture, float width){
        final float ratio = (float)texture.getRegionWidth() / (float)texture.getRegionHeight();
        return Math.round(width / ratio);
    }

    /**
     * Get the width for a given TextureRegion based on a specific height
     * @param texture
     * @param height
     * @return width calculated based on aspect ratio and height given
     */

    public static int getWidth(final TextureRegion texture, final int height){
        // Example: a 100x50 region at height 25 gives width 50, rounded to an int. The float
        // overload below does not round.
        final float ratio = (float)texture.getRegionHeight() / (float)texture.getRegionWidth();
        return Math.round(height / ratio);
    }

    /**
     * Get the width for a given TextureRegion based on a specific height
     * @param texture
     * @param height
     * @return width calculated based on aspect ratio and height given
     */

    public static float getWidth(final TextureRegion texture, final float height){
        final float ratio = (float)texture.getRegionHeight() / (float)texture.getRegionWidth();
        return height / ratio;
    }

    /**
     * Converts a float in seconds to MM:SS
     * @return Seconds in MM:SS format
     */

    public static String floatToTime(final float inputSeconds) {
        // Minutes are not capped at 59, and the output reads like "02m:05s" for 125.7 s. Another
        // example: 3600 s gives "60m:00s".
        int minutes = (int) (inputSeconds / 60);
        int seconds = (int) (inputSeconds % 60);
        String minString = (minutes < 10) ? "0" + minutes : "" + minutes;
        String secString = (seconds < 10) ? "0" + seconds : "" + seconds;
        return minString + "m:" + secString + "s";
    }

}
