/*
 * Builds a tree of XmlElement nodes from an XML stream with a pull parser. parse walks the events
 * in order and keeps a stack of open elements. Each start tag becomes a child of the element on
 * top of the stack, or the root when the stack is empty, and is then pushed; each end tag pops.
 * Text and CDATA are stored on the top element by handleText. Any parse or read error is logged
 * and the result is null.
 */
package unnamed;

import android.util.Xml;

import java.io.InputStream;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ApnXmlParser {
	/**
	 * Set by the first start tag seen while no element is open; this is what parse returns.
	 */
	private XmlElement root;
	private XmlPullParser parser;
	private Stack nodeStack;

	/**
	 * Drops whitespace-only text and text outside any element; otherwise sets the text on the
	 * innermost open element, with type 0 for plain text or 1 for CDATA as passed by parse.
	 */
	private void handleText(byte type) {
		try {
			if (parser.isWhitespace()) {
				return;
			}
		} catch (XmlPullParserException e) {
			return;
		}
		String text = parser.getText();
		if (text != null && text.length() != 0) {
			if (nodeStack.size() != 0) {
				XmlElement node = (XmlElement) nodeStack.peek();
				node.setValue(text);
				node.setType(type);
				return;
			}
		}
	}

	public final XmlElement parse(InputStream inputStream) {
		try {
			parser = Xml.newPullParser();
			try {
				parser.setInput(inputStream, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
				// Rethrown so the outer catch logs it and parse returns null.
				throw e;
			}
			nodeStack = new Stack();
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String xmlName = parser.getName();
					XmlElement element = new XmlElement(xmlName);
					if (nodeStack.size() > 0) {
						((XmlElement) nodeStack.peek()).addChild(element);
					} else {
						root = element;
					}
					nodeStack.push(element);
				} else if (eventType == XmlPullParser.CDSECT) {
					handleText((byte) 1);
				} else if (eventType == XmlPullParser.END_TAG) {
					parser.getName();
					// Popping the closed element makes later siblings attach to its parent.
					nodeStack.pop();
				} else if (eventType == XmlPullParser.TEXT) {
					handleText((byte) 0);
				}
				try {
					eventType = parser.next();
				} catch (Exception e) {
					// read errors end the parse
					throw e;
				}
			}
			// Fields are cleared after a successful walk; the finally block also clears the stack
			// on the error path.
			nodeStack = null;
			parser = null;
			System.gc();
			Logger.debug("QResponseBuilder", "parserMessage OK");
			return root;
		} catch (Exception ex) {
			Logger.error("QResponseBuilder", "parserMessage Error", ex);
			return null;
		} finally {
			nodeStack = null;
		}
	}
}
