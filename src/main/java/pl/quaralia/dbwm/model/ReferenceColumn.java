package pl.quaralia.dbwm.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReferenceColumn complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ReferenceColumn">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PKColumn" type="{http://www.w3.org/2001/XMLSchema}IDREF" minOccurs="0"/>
 *         &lt;element name="FKColumn" type="{http://www.w3.org/2001/XMLSchema}IDREF" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="Id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferenceColumn", propOrder = {
    "pkColumn",
    "fkColumn"
})
public class ReferenceColumn {

    // Both column fields are optional IDREFs resolved to the objects holding the matching IDs.
    // Either may be null, which omits its element.
    @XmlElement(name = "PKColumn")
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object pkColumn;
    @XmlElement(name = "FKColumn")
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object fkColumn;
    // Plain string attribute without @XmlID, so IDREF fields cannot point at a ReferenceColumn.
    // Whitespace is kept as read, unlike Reference.id.
    @XmlAttribute(name = "Id")
    protected String id;

    /**
     * Gets the value of the pkColumn property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getPKColumn() {
        // Returns the resolved column object or null; cast it to the expected type.
        return pkColumn;
    }

    /**
     * Sets the value of the pkColumn property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setPKColumn(Object value) {
        // The object's @XmlID value is written as PKColumn, so it must carry one.
        this.pkColumn = value;
    }

    /**
     * Gets the value of the fkColumn property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getFKColumn() {
        return fkColumn;
    }

    /**
     * Sets the value of the fkColumn property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setFKColumn(Object value) {
        // Same rule as setPKColumn: the object must carry an ID to be written.
        this.fkColumn = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

}
