/*
 * Node of a simple XML tree holding a name, a value, a type byte (0 by default) and child nodes
 * kept in order. The child Vector is created on the first addChild and dropped again by clear, so
 * a fresh or cleared node reports 0 children.
 */
package unnamed;

import java.util.Vector;

public final class XmlElement {
    private Vector children;
    private String name;
    private String value;
    private byte type = (byte) 0;

    public XmlElement() {
    }

    public XmlElement(String name) {
        this.name = name;
    }

    public XmlElement(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Returns null for any index outside the children, or when there are none, instead of
     * throwing.
     */
    public final XmlElement getChild(int index) {
        return (this.children != null && index >= 0 && index < this.children
                .size()) ? (XmlElement) this.children.elementAt(index) : null;
    }

    public final String getName() {
        return this.name;
    }

    public final void setType(byte type) {
        this.type = type;
    }

    public final void addChild(XmlElement xmlelement) {
        if (this.children == null) {
            this.children = new Vector();
        }
        this.children.addElement(xmlelement);
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * Returns the value of the first child whose name matches ignoring case; null means no such
     * child or a child whose value is null. name must not be null.
     */
    public final String findValue(String name) {
        XmlElement actorXmlElement = null;
        if (this.children != null) {
            for (int i = 0; i < this.children.size(); i++) {
                actorXmlElement = (XmlElement) this.children.elementAt(i);
                if (name.equalsIgnoreCase(actorXmlElement.name)) {
                    break;
                }
                actorXmlElement = null;
            }
        }
        return actorXmlElement == null ? null : actorXmlElement.value;
    }

    public final int getChildCount() {
        return this.children == null ? 0 : this.children.size();
    }

    /**
     * Clears every descendant depth first, then drops this node's child list; the node's own name,
     * value and type stay.
     */
    public final void clear() {
        if (this.children != null) {
            for (int i = 0; i < this.children.size(); i++) {
                ((XmlElement) this.children.elementAt(i)).clear();
            }
            this.children = null;
        }
    }

    public final byte getType() {
        return this.type;
    }
}
