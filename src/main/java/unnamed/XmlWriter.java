/*
 * Serializes an XmlElement tree to a UTF-8 XML string with Android's XmlSerializer. writeNode
 * recurses depth-first through the tree. The serializer field exists only for the duration of one
 * toXmlString call, so an instance handles one call at a time.
 */
package unnamed;

import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public final class XmlWriter {

	private XmlSerializer serializer;

	private void writeNode(XmlElement xmlStr) throws IOException {

		// Writes the start tag, then optional text, then the children in order, then the end tag,
		// so nesting mirrors the tree.
		serializer.startTag(null, xmlStr.getName());
		if (xmlStr.getValue() != null) {
			// type 0 is plain text
			if (xmlStr.getType() == 0) {
				serializer.text(xmlStr.getValue());
			} else {
				// Any non-zero type is written as a CDATA section rather than escaped text.
				serializer.cdsect(xmlStr.getValue());
			}
		}
		int count = xmlStr.getChildCount();
		if (xmlStr.getChildCount() > 0) {
			for (int i = 0; i < count; i++) {
				XmlElement xml = xmlStr.getChild(i);
				writeNode(xml);
			}
		}

		serializer.endTag(null, xmlStr.getName());
	}

	public final String toXmlString(XmlElement element) throws IOException {
		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			serializer = Xml.newSerializer();
			// A failed setOutput is only printed, and writing continues.
			try {
				serializer.setOutput(outputStream, "UTF-8");
			} catch (IOException e) {
				e.printStackTrace();
			}
			serializer.startDocument("UTF-8", null);
			writeNode(element);
			serializer.endDocument();
			byte[] dataByte = outputStream.toByteArray();
			outputStream.close();
			return new String(dataByte, "UTF-8");
		} finally {
			// Cleared even when writing throws, so no serializer outlives the call.
			serializer = null;
		}
	}
}
