/*
 * Holds one item's state: its position, a count or an icon, the image and badge views that draw
 * it, its in, out and swipe animations, and its offset. The offsets are stored negated and negated
 * again when read, so each getter returns exactly the value its setter received.
 */
package happy.view;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.widget.ImageView;

public class ItemState {

    // Instance variables:
    private Animation inAnimation;
    private Animation outAnimation;
    private int offsetX;
    private int offsetY;
    private ImageView imageView;
    private ImageView badgeView;    
    private Animation swipeAnimation;
    private int position;
    private int count;
    private Drawable icon;

    /**
     * Each constructor leaves the other of count and icon at its default, 0 or null.
     */
    public ItemState(int position, int count) {
    	this.count = count;
    	this.position = position;
    }
    public ItemState(int position, Drawable icon) {
    	this.icon = icon;
    	this.position = position;
    }
    public int getPosition() {
    	return position;
    }
    public void setPosition(int position) {
    	this.position = position;
    }
    public int getCount() {
    	return count;
    }
    public void setCount(int count) {
    	this.count = count;
    }
    public Drawable getIcon() {
    	return icon;
    }
    public void setIcon(Drawable icon) {
    	this.icon = icon;
    }

    // methods:
    void setImageView (ImageView imgView) {
        imageView = imgView;
    }

    ImageView getImageView () {
        return imageView;
    }

    void setInAnimation (Animation in) {
        inAnimation = in;
    }
    Animation getInAnimation () {
        return inAnimation;
    }

    void setOutAnimation (Animation out) {
        outAnimation = out;
    }
    Animation getOutAnimation () {
        return outAnimation;
    }
    
    /**
     * Stores -x; getOffsetX negates it back, so x = 40 is stored as -40 and read as 40.
     */
    void setOffsetX (int x) {
        offsetX = -x;
    }

    void setOffsetY (int y) {
        offsetY = -y;
    }

    int getOffsetX () {
        return -offsetX;
    }

    int getOffsetY () {
        return -offsetY;
    }

    void setBadgeView (ImageView badgeView) {
        this.badgeView = badgeView;
    }

    ImageView getBadgeView () {
        return badgeView;
    }
    void setSwipeAnimation(Animation swipeAnimation){
    	this.swipeAnimation = swipeAnimation;
    }
    Animation getSwipeAnimation(){
    	return swipeAnimation;
    }
}
