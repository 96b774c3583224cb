/*
 * A type-safe enumeration of wiki page types for the SOAP service: each instance registers itself
 * in a static table under its value, fromValue and fromString look values up there, and Axis finds
 * the serializer, deserializer and XML type through the static hooks.
 */
package samples.webcenter.services.wiki;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

import javax.xml.namespace.QName;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.EnumDeserializer;
import org.apache.axis.encoding.ser.EnumSerializer;

public class PageType implements Serializable {
    private String _value_;
    private static HashMap _table_ = new HashMap();

    protected PageType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }

    /**
     * Must stay below the _table_ declaration, because static fields initialize in textual order
     * and the constructor needs the table to exist already.
     */
    public static final String _wiki = "wiki";
    public static final PageType wiki = new PageType(_wiki);
    public String getValue() { return _value_;}
    public static PageType fromValue(String value)
          throws IllegalArgumentException {
        PageType enumeration = (PageType)
            _table_.get(value);
        // Lookup is exact: fromValue("wiki") returns wiki, while "Wiki" or null finds nothing and
        // throws.
        if (enumeration==null) throw new IllegalArgumentException();
        return enumeration;
    }
    public static PageType fromString(String value)
          throws IllegalArgumentException {
        return fromValue(value);
    }
    /**
     * Identity is enough because each value has one registered instance.
     */
    public boolean equals(Object obj) {return (obj == this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Swaps a Java-deserialized copy for the registered instance, so identity equality keeps
     * holding.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
    public static Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           QName _xmlType) {
        return 
          new EnumSerializer(
            _javaType, _xmlType);
    }
    public static Deserializer getDeserializer(
           String mechType, 
           Class _javaType,  
           QName _xmlType) {
        return 
          new EnumDeserializer(
            _javaType, _xmlType);
    }
    // Type metadata
    private static TypeDesc typeDesc =
        new TypeDesc(PageType.class);

    static {
        typeDesc.setXmlType(new QName("urn:WikiService", "PageType"));
    }
    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
