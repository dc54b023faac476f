/*
 * Wraps one XmlPullParser over an XML string. setXML must come before any other call, since the
 * other methods use the parser it creates. Each setXML call replaces the parser, so reading
 * restarts at the start of the new document.
 */
package com.galsania.avlib.ctrl;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

/**
 * 对 XmlPullParser 的简单封装，用于读取底层回调的 XML
 */
public class XmlReader {
    private XmlPullParser parser;

    public void setXML(String xml) throws XmlPullParserException {
        parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
    }

    public int getEventType() throws XmlPullParserException {
        return parser.getEventType();
    }

    public String getName() {
        return parser.getName();
    }

    public String getNextText() throws XmlPullParserException, IOException {
        // nextText expects the parser to be on a start tag and leaves it on the matching end tag.
        return parser.nextText();
    }

    public int getNextEvent() throws XmlPullParserException, IOException {
        return parser.next();
    }
}
