/*
 * Reads a UTF-8 XML stream with a pull parser and turns each item element into a Tracker, filling
 * its fields from the child elements index, picname, itemname, filename, ItemType and ItemIdX. A
 * Tracker is created on the item start tag, filled while its children are read, and added to the
 * list on the item end tag.
 */
package happy.util.xml;

import android.util.Xml;

import happy.entity.Tracker;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class TrackerParser {
    /**
     * The stream is not closed here. A child tag outside an item hits a null currentTracker, and
     * ItemType and ItemIdX text must parse as int, or NumberFormatException is thrown.
     */
    public List<Tracker> parseTrackers(InputStream inStream) throws Exception{
        // Stays null until START_DOCUMENT, the first event of a fresh parser, so the list exists
        // before any add.
        List<Tracker> trackers = null;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inStream, "UTF-8");
        int eventType = parser.getEventType();
        Tracker currentTracker = null;
        while (eventType != XmlPullParser.END_DOCUMENT){
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    trackers = new ArrayList<Tracker>();
                    break;
                case XmlPullParser.START_TAG:
                    // Tag names match case-sensitively, so ItemType and ItemIdX must keep their
                    // exact capitals.
                    if (parser.getName().equals("item")){
                        currentTracker = new Tracker();
                    } else if (parser.getName().equals("index")){
                        // next() moves onto the element's text, and the loop's own next() then
                        // reaches the child's end tag, which is ignored.
                        parser.next();
                        currentTracker.setIndex(parser.getText());
                    } else if (parser.getName().equals("picname")){
                        parser.next();
                        currentTracker.setPicname(parser.getText());
                    } else if (parser.getName().equals("itemname")){
                        parser.next();
                        currentTracker.setItemname(parser.getText());
                    } else if (parser.getName().equals("filename")){
                        parser.next();
                        currentTracker.setFilename(parser.getText());
                    } else if (parser.getName().equals("ItemType")){
                        parser.next();
                        currentTracker.setItemType(Integer.parseInt(parser.getText()));
                    } else if (parser.getName().equals("ItemIdX")){
                        parser.next();
                        currentTracker.setItemIdX(Integer.parseInt(parser.getText()));
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("item")){
                        trackers.add(currentTracker);
                        currentTracker = null;
                    }
                    break;
            }
            eventType = parser.next();
        }
        return trackers;
    }
}
