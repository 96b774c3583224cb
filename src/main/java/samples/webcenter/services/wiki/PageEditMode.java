/*
 * Type-safe enumeration of four page edit-permission strings, bound for Apache Axis SOAP encoding.
 * Each constant registers itself in a static table keyed by its text. fromValue and fromString
 * look instances up there, and readResolve maps deserialized copies back to the registered
 * instance, so identity comparison holds. Axis reaches the enum serializer, deserializer and XML
 * type metadata through the static factory methods.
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

public class PageEditMode implements Serializable {
    private String _value_;
    /**
     * Declared before the constants so it exists when their constructors run, because static
     * initializers execute in textual order.
     */
    private static HashMap _table_ = new HashMap();

    protected PageEditMode(String value) {
        _value_ = value;
        // A second instance with the same text would replace the earlier table entry.
        _table_.put(_value_,this);
    }

    public static final String _value1 = "editable by everyone";
    public static final String _value2 = "restricted to logged in users";
    public static final String _value3 = "restricted to members of the domain";
    public static final String _value4 = "only admins are allowed to edit";
    public static final PageEditMode value1 = new PageEditMode(_value1);
    public static final PageEditMode value2 = new PageEditMode(_value2);
    public static final PageEditMode value3 = new PageEditMode(_value3);
    public static final PageEditMode value4 = new PageEditMode(_value4);
    public String getValue() { return _value_;}
    public static PageEditMode fromValue(String value)
          throws IllegalArgumentException {
        PageEditMode enumeration = (PageEditMode)
            _table_.get(value);
        // Null or unrecognised text finds no entry and raises IllegalArgumentException with no
        // message.
        if (enumeration==null) throw new IllegalArgumentException();
        return enumeration;
    }
    public static PageEditMode fromString(String value)
          throws IllegalArgumentException {
        return fromValue(value);
    }
    /**
     * Identity equality relies on every instance coming from the table. hashCode uses the text, so
     * equal (identical) objects hash alike.
     */
    public boolean equals(Object obj) {return (obj == this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Java deserialization calls this to swap the new copy for the registered constant, throwing
     * if its text is unknown.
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
        new TypeDesc(PageEditMode.class);

    static {
        // Ties the class to the PageEditMode type in the urn:WikiService namespace.
        typeDesc.setXmlType(new QName("urn:WikiService", "PageEditMode"));
    }
    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
