/*
 * Parses an XML response string with an Android pull parser and collects the BannerPath attribute
 * of each Node element. The values are gathered in document order into a list of strings, which is
 * returned as the parse result.
 */
package cn.velravo.webexpo.parse;

import android.util.Xml;

import com.mobitide.common.net.GetParseDataResult;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class HomePullService implements GetParseDataResult {
    
    @Override
    public Object getParseData(String response) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(response));
        int eventType = parser.getEventType();
        ArrayList<String> paths = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                // 文档开始标签
                case XmlPullParser.START_DOCUMENT:
                    // The list is created on START_DOCUMENT, which getEventType reports before any
                    // tag, so it exists when the first Node arrives; a document with no matching
                    // Node yields an empty list.
                    paths = new ArrayList<>();
                    break;
                // 开始标签
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if ("Node".equals(name)) {
                        // Only the attribute at index 0 is checked, so <Node BannerPath="a"/> adds
                        // "a", but a Node whose BannerPath is not its first attribute adds
                        // nothing.
                        String attributeName = parser.getAttributeName(0);
                        if ("BannerPath".equals(attributeName)) {
                            paths.add(parser.getAttributeValue(0));
                        }
                    }
                    break;
                // 结束标签
                case XmlPullParser.END_TAG:
                    break;
            }
            eventType = parser.next();
        }
        return paths;
    }
}
