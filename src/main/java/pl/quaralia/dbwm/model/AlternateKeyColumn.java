package pl.quaralia.dbwm.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AlternateKeyColumn complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AlternateKeyColumn">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Column" type="{http://www.w3.org/2001/XMLSchema}IDREF" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AlternateKeyColumn", propOrder = {
    "column"
})
public class AlternateKeyColumn {

    // As an IDREF, the element text is resolved on unmarshal to the object whose @XmlID matches.
    // The field then holds that object rather than the id string. The element is optional, so null
    // is allowed and omits it on marshal.
    @XmlElement(name = "Column")
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object column;

    /**
     * Gets the value of the column property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getColumn() {
        // Returns the resolved referenced object. Callers must cast it, since Object allows any
        // type with an ID.
        return column;
    }

    /**
     * Sets the value of the column property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setColumn(Object value) {
        // On marshal, the given object's @XmlID value is what gets written. An object without an
        // ID cannot be written as a reference.
        this.column = value;
    }

}
