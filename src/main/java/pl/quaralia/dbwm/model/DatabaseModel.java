package pl.quaralia.dbwm.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Database model.
 * 
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ModelGid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ModelVersionGid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Counters" type="{}Counters"/>
 *         &lt;element name="AdditionalSQLBeforeCreate" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AdditionalSQLAfterCreate" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AdditionalSQLBeforeDrop" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AdditionalSQLAfterDrop" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Tables" type="{}Tables"/>
 *         &lt;element name="Views" type="{}Views"/>
 *         &lt;element name="References" type="{}References"/>
 *         &lt;element name="Sequences" type="{}Sequences"/>
 *         &lt;element name="Notes" type="{}Notes"/>
 *         &lt;element name="Areas" type="{}Areas"/>
 *         &lt;element name="Texts" type="{}Texts"/>
 *         &lt;element name="TableDisplays" type="{}TableDisplays"/>
 *         &lt;element name="ViewDisplays" type="{}ViewDisplays"/>
 *         &lt;element name="ReferenceDisplays" type="{}ReferenceDisplays"/>
 *         &lt;element name="Properties" type="{}Properties" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="VersionId" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "modelGid",
    "modelVersionGid",
    "counters",
    "additionalSQLBeforeCreate",
    "additionalSQLAfterCreate",
    "additionalSQLBeforeDrop",
    "additionalSQLAfterDrop",
    "tables",
    "views",
    "references",
    "sequences",
    "notes",
    "areas",
    "texts",
    "tableDisplays",
    "viewDisplays",
    "referenceDisplays",
    "properties"
})
@XmlRootElement(name = "DatabaseModel")
public class DatabaseModel {

    // This class is the document root. Every mapped field must be listed in propOrder under its
    // field name, or JAXBContext creation fails. The list also fixes the element order written.
    @XmlElement(name = "ModelGid", required = true)
    protected String modelGid;
    // required = true only marks the element mandatory in the schema. Nothing here checks it, so
    // every field is null after construction until set or unmarshalled.
    @XmlElement(name = "ModelVersionGid", required = true)
    protected String modelVersionGid;
    // Counters is a wrapper object, not a list; its list is created lazily by getCounter().
    @XmlElement(name = "Counters", required = true)
    protected Counters counters;
    // The four additional SQL strings have no whitespace adapter. They are neither trimmed nor
    // collapsed, unlike ids bound through CollapsedStringAdapter.
    @XmlElement(name = "AdditionalSQLBeforeCreate", required = true)
    protected String additionalSQLBeforeCreate;
    @XmlElement(name = "AdditionalSQLAfterCreate", required = true)
    protected String additionalSQLAfterCreate;
    @XmlElement(name = "AdditionalSQLBeforeDrop", required = true)
    protected String additionalSQLBeforeDrop;
    @XmlElement(name = "AdditionalSQLAfterDrop", required = true)
    protected String additionalSQLAfterDrop;
    @XmlElement(name = "Tables", required = true)
    protected Tables tables;
    @XmlElement(name = "Views", required = true)
    protected Views views;
    @XmlElement(name = "References", required = true)
    protected References references;
    @XmlElement(name = "Sequences", required = true)
    protected Sequences sequences;
    @XmlElement(name = "Notes", required = true)
    protected Notes notes;
    @XmlElement(name = "Areas", required = true)
    protected Areas areas;
    @XmlElement(name = "Texts", required = true)
    protected Texts texts;
    @XmlElement(name = "TableDisplays", required = true)
    protected TableDisplays tableDisplays;
    @XmlElement(name = "ViewDisplays", required = true)
    protected ViewDisplays viewDisplays;
    @XmlElement(name = "ReferenceDisplays", required = true)
    protected ReferenceDisplays referenceDisplays;
    // Properties is the only optional child element (minOccurs=0). When null, no Properties
    // element is written.
    @XmlElement(name = "Properties")
    protected Properties properties;
    // VersionId is an XML attribute, not an element, so it does not appear in propOrder.
    @XmlAttribute(name = "VersionId")
    protected String versionId;

    /**
     * Gets the value of the modelGid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getModelGid() {
        return modelGid;
    }

    /**
     * Sets the value of the modelGid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setModelGid(String value) {
        this.modelGid = value;
    }

    /**
     * Gets the value of the modelVersionGid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getModelVersionGid() {
        return modelVersionGid;
    }

    /**
     * Sets the value of the modelVersionGid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setModelVersionGid(String value) {
        this.modelVersionGid = value;
    }

    /**
     * Gets the value of the counters property.
     * 
     * @return
     *     possible object is
     *     {@link Counters }
     *     
     */
    public Counters getCounters() {
        // Returns null unless a Counters object was set or unmarshalled. Check for null before
        // calling getCounter().
        return counters;
    }

    /**
     * Sets the value of the counters property.
     * 
     * @param value
     *     allowed object is
     *     {@link Counters }
     *     
     */
    public void setCounters(Counters value) {
        // Replaces the whole wrapper. Lists fetched earlier from the old Counters no longer belong
        // to this model.
        this.counters = value;
    }

    /**
     * Gets the value of the additionalSQLBeforeCreate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAdditionalSQLBeforeCreate() {
        return additionalSQLBeforeCreate;
    }

    /**
     * Sets the value of the additionalSQLBeforeCreate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAdditionalSQLBeforeCreate(String value) {
        this.additionalSQLBeforeCreate = value;
    }

    /**
     * Gets the value of the additionalSQLAfterCreate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAdditionalSQLAfterCreate() {
        return additionalSQLAfterCreate;
    }

    /**
     * Sets the value of the additionalSQLAfterCreate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAdditionalSQLAfterCreate(String value) {
        this.additionalSQLAfterCreate = value;
    }

    /**
     * Gets the value of the additionalSQLBeforeDrop property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAdditionalSQLBeforeDrop() {
        return additionalSQLBeforeDrop;
    }

    /**
     * Sets the value of the additionalSQLBeforeDrop property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAdditionalSQLBeforeDrop(String value) {
        this.additionalSQLBeforeDrop = value;
    }

    /**
     * Gets the value of the additionalSQLAfterDrop property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAdditionalSQLAfterDrop() {
        return additionalSQLAfterDrop;
    }

    /**
     * Sets the value of the additionalSQLAfterDrop property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAdditionalSQLAfterDrop(String value) {
        this.additionalSQLAfterDrop = value;
    }

    /**
     * Gets the value of the tables property.
     * 
     * @return
     *     possible object is
     *     {@link Tables }
     *     
     */
    public Tables getTables() {
        // May be null for a model built in code; the required flag does not create a Tables
        // object.
        return tables;
    }

    /**
     * Sets the value of the tables property.
     * 
     * @param value
     *     allowed object is
     *     {@link Tables }
     *     
     */
    public void setTables(Tables value) {
        // Stores the given object itself, not a copy, so later changes to it show in this model.
        this.tables = value;
    }

    /**
     * Gets the value of the views property.
     * 
     * @return
     *     possible object is
     *     {@link Views }
     *     
     */
    public Views getViews() {
        return views;
    }

    /**
     * Sets the value of the views property.
     * 
     * @param value
     *     allowed object is
     *     {@link Views }
     *     
     */
    public void setViews(Views value) {
        this.views = value;
    }

    /**
     * Gets the value of the references property.
     * 
     * @return
     *     possible object is
     *     {@link References }
     *     
     */
    public References getReferences() {
        return references;
    }

    /**
     * Sets the value of the references property.
     * 
     * @param value
     *     allowed object is
     *     {@link References }
     *     
     */
    public void setReferences(References value) {
        this.references = value;
    }

    /**
     * Gets the value of the sequences property.
     * 
     * @return
     *     possible object is
     *     {@link Sequences }
     *     
     */
    public Sequences getSequences() {
        return sequences;
    }

    /**
     * Sets the value of the sequences property.
     * 
     * @param value
     *     allowed object is
     *     {@link Sequences }
     *     
     */
    public void setSequences(Sequences value) {
        this.sequences = value;
    }

    /**
     * Gets the value of the notes property.
     * 
     * @return
     *     possible object is
     *     {@link Notes }
     *     
     */
    public Notes getNotes() {
        return notes;
    }

    /**
     * Sets the value of the notes property.
     * 
     * @param value
     *     allowed object is
     *     {@link Notes }
     *     
     */
    public void setNotes(Notes value) {
        this.notes = value;
    }

    /**
     * Gets the value of the areas property.
     * 
     * @return
     *     possible object is
     *     {@link Areas }
     *     
     */
    public Areas getAreas() {
        return areas;
    }

    /**
     * Sets the value of the areas property.
     * 
     * @param value
     *     allowed object is
     *     {@link Areas }
     *     
     */
    public void setAreas(Areas value) {
        this.areas = value;
    }

    /**
     * Gets the value of the texts property.
     * 
     * @return
     *     possible object is
     *     {@link Texts }
     *     
     */
    public Texts getTexts() {
        return texts;
    }

    /**
     * Sets the value of the texts property.
     * 
     * @param value
     *     allowed object is
     *     {@link Texts }
     *     
     */
    public void setTexts(Texts value) {
        this.texts = value;
    }

    /**
     * Gets the value of the tableDisplays property.
     * 
     * @return
     *     possible object is
     *     {@link TableDisplays }
     *     
     */
    public TableDisplays getTableDisplays() {
        return tableDisplays;
    }

    /**
     * Sets the value of the tableDisplays property.
     * 
     * @param value
     *     allowed object is
     *     {@link TableDisplays }
     *     
     */
    public void setTableDisplays(TableDisplays value) {
        this.tableDisplays = value;
    }

    /**
     * Gets the value of the viewDisplays property.
     * 
     * @return
     *     possible object is
     *     {@link ViewDisplays }
     *     
     */
    public ViewDisplays getViewDisplays() {
        return viewDisplays;
    }

    /**
     * Sets the value of the viewDisplays property.
     * 
     * @param value
     *     allowed object is
     *     {@link ViewDisplays }
     *     
     */
    public void setViewDisplays(ViewDisplays value) {
        this.viewDisplays = value;
    }

    /**
     * Gets the value of the referenceDisplays property.
     * 
     * @return
     *     possible object is
     *     {@link ReferenceDisplays }
     *     
     */
    public ReferenceDisplays getReferenceDisplays() {
        return referenceDisplays;
    }

    /**
     * Sets the value of the referenceDisplays property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReferenceDisplays }
     *     
     */
    public void setReferenceDisplays(ReferenceDisplays value) {
        this.referenceDisplays = value;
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
        // Null is a normal result here, since Properties is optional.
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
     * Gets the value of the versionId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersionId() {
        // Null when the VersionId attribute was absent. Marshalling a null value writes no
        // attribute.
        return versionId;
    }

    /**
     * Sets the value of the versionId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersionId(String value) {
        this.versionId = value;
    }

}
