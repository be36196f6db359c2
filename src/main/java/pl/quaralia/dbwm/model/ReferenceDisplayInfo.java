package pl.quaralia.dbwm.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for ReferenceDisplayInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ReferenceDisplayInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Reference" type="{http://www.w3.org/2001/XMLSchema}IDREF" minOccurs="0"/>
 *         &lt;element name="PkTableDisplay" type="{http://www.w3.org/2001/XMLSchema}IDREF" minOccurs="0"/>
 *         &lt;element name="FkTableDisplay" type="{http://www.w3.org/2001/XMLSchema}IDREF" minOccurs="0"/>
 *         &lt;element name="Color" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ControlPointsType" type="{}ControlPointsType"/>
 *         &lt;element name="ControlPoint" type="{}Point" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="Id" type="{http://www.w3.org/2001/XMLSchema}ID" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferenceDisplayInfo", propOrder = {
    "reference",
    "pkTableDisplay",
    "fkTableDisplay",
    "color",
    "controlPointsType",
    "controlPoint"
})
public class ReferenceDisplayInfo {

    // IDREFs to the Reference and to the TableDisplayInfo objects at both ends. Each may be
    // null, which omits its element.
    @XmlElement(name = "Reference")
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object reference;
    @XmlElement(name = "PkTableDisplay")
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object pkTableDisplay;
    @XmlElement(name = "FkTableDisplay")
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object fkTableDisplay;
    @XmlElement(name = "Color", required = true)
    protected String color;
    @XmlElement(name = "ControlPointsType", required = true)
    protected ControlPointsType controlPointsType;
    // Each entry is one ControlPoint element, written in list order.
    @XmlElement(name = "ControlPoint")
    protected List<Point> controlPoint;
    // @XmlID makes this object a target for IDREF fields. The value must be unique among all
    // IDs in the document.
    @XmlAttribute(name = "Id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;

    /**
     * Gets the value of the reference property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getReference() {
        return reference;
    }

    /**
     * Sets the value of the reference property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setReference(Object value) {
        this.reference = value;
    }

    /**
     * Gets the value of the pkTableDisplay property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getPkTableDisplay() {
        return pkTableDisplay;
    }

    /**
     * Sets the value of the pkTableDisplay property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setPkTableDisplay(Object value) {
        this.pkTableDisplay = value;
    }

    /**
     * Gets the value of the fkTableDisplay property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getFkTableDisplay() {
        return fkTableDisplay;
    }

    /**
     * Sets the value of the fkTableDisplay property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setFkTableDisplay(Object value) {
        this.fkTableDisplay = value;
    }

    /**
     * Sets the value of the color property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setColor(String value) {
        this.color = value;
    }

    /**
     * Sets the value of the controlPointsType property.
     * 
     * @param value
     *     allowed object is
     *     {@link ControlPointsType }
     *     
     */
    public void setControlPointsType(ControlPointsType value) {
        this.controlPointsType = value;
    }

    /**
     * Gets the value of the controlPoint property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the controlPoint property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getControlPoint().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Point }
     * 
     * 
     */
    public List<Point> getControlPoint() {
        if (controlPoint == null) {
            controlPoint = new ArrayList<Point>();
        }
        return this.controlPoint;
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
