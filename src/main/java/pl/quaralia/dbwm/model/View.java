package pl.quaralia.dbwm.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for View complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="View">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Description" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ViewColumns" type="{}ViewColumns"/>
 *         &lt;element name="SQLQuery" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AdditionalSQLBefore" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AdditionalSQLAfter" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Properties" type="{}Properties"/>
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
@XmlType(name = "View", propOrder = {
    "name",
    "description",
    "viewColumns",
    "sqlQuery",
    "additionalSQLBefore",
    "additionalSQLAfter",
    "properties"
})
public class View {

    @XmlElement(name = "Name")
    protected String name;
    @XmlElement(name = "Description", required = true)
    protected String description;
    @XmlElement(name = "ViewColumns", required = true)
    protected ViewColumns viewColumns;
    @XmlElement(name = "SQLQuery", required = true)
    protected String sqlQuery;
    @XmlElement(name = "AdditionalSQLBefore", required = true)
    protected String additionalSQLBefore;
    @XmlElement(name = "AdditionalSQLAfter", required = true)
    protected String additionalSQLAfter;
    @XmlElement(name = "Properties", required = true)
    protected Properties properties;
    // @XmlID makes this object a target for IDREF fields. The value must be unique among all
    // IDs in the document.
    @XmlAttribute(name = "Id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the viewColumns property.
     * 
     * @return
     *     possible object is
     *     {@link ViewColumns }
     *     
     */
    public ViewColumns getViewColumns() {
        return viewColumns;
    }

    /**
     * Sets the value of the viewColumns property.
     * 
     * @param value
     *     allowed object is
     *     {@link ViewColumns }
     *     
     */
    public void setViewColumns(ViewColumns value) {
        this.viewColumns = value;
    }

    /**
     * Gets the value of the sqlQuery property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSQLQuery() {
        return sqlQuery;
    }

    /**
     * Sets the value of the sqlQuery property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSQLQuery(String value) {
        this.sqlQuery = value;
    }

    /**
     * Sets the value of the additionalSQLBefore property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAdditionalSQLBefore(String value) {
        this.additionalSQLBefore = value;
    }

    /**
     * Sets the value of the additionalSQLAfter property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAdditionalSQLAfter(String value) {
        this.additionalSQLAfter = value;
    }

    /**
     * Gets the value of the properties property.
     * 
     * @return
     *     possible object is
     *     {@link Properties }
     *     
     */
    public Properties getProperties() {
        return properties;
    }

    /**
     * Sets the value of the properties property.
     * 
     * @param value
     *     allowed object is
     *     {@link Properties }
     *     
     */
    public void setProperties(Properties value) {
        this.properties = value;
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
