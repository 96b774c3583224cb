/*
 * A type-safe enumeration of search kinds, holding only blog, that is sent as an argument of the
 * remote search call; instances are kept in a static value table, looked up by fromValue, and
 * bound for Axis to the XML type SearchType in urn:WikiService through the static serializer,
 * deserializer and type description hooks.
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

public class SearchType implements Serializable {
    private String _value_;
    /**
     * The constructor fills this with one entry per value; it must be initialized before the blog
     * constant below, which textual static order ensures.
     */
    private static HashMap _table_ = new HashMap();

    protected SearchType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }

    public static final String _blog = "blog";
    public static final SearchType blog = new SearchType(_blog);
    public String getValue() { return _value_;}
    public static SearchType fromValue(String value)
          throws IllegalArgumentException {
        SearchType enumeration = (SearchType)
            _table_.get(value);
        // Unknown or null values throw: fromValue("blogs") fails, while fromValue("blog") returns
        // blog.
        if (enumeration==null) throw new IllegalArgumentException();
        return enumeration;
    }
    public static SearchType fromString(String value)
          throws IllegalArgumentException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj == this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Returns the registered instance after Java deserialization, which keeps the identity-based
     * equals valid.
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
        new TypeDesc(SearchType.class);

    static {
        typeDesc.setXmlType(new QName("urn:WikiService", "SearchType"));
    }
    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
