package pl.quaralia.dbwm.model;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in this package.
 * 
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	public Properties createProperties() {
		return new Properties();
	}

	public Columns createColumns() {
		return new Columns();
	}

	public AlternateKeys createAlternateKeys() {
		return new AlternateKeys();
	}

	public Note createNote() {
		return new Note();
	}

	public View createView() {
		return new View();
	}

	public AlternateKeyColumn createAlternateKeyColumn() {
		return new AlternateKeyColumn();
	}

	public AlternateKey createAlternateKey() {
		return new AlternateKey();
	}

	public Index createIndex() {
		return new Index();
	}

	public ReferenceDisplayInfo createReferenceDisplayInfo() {
		return new ReferenceDisplayInfo();
	}

	public Point createPoint() {
		return new Point();
	}

	public ReferenceColumn createReferenceColumn() {
		return new ReferenceColumn();
	}

	public ReferenceDisplays createReferenceDisplays() {
		return new ReferenceDisplays();
	}

	public Areas createAreas() {
		return new Areas();
	}

	public Column createColumn() {
		return new Column();
	}

	public ViewColumn createViewColumn() {
		return new ViewColumn();
	}

	public Area createArea() {
		return new Area();
	}

	public ViewDependency createViewDependency() {
		return new ViewDependency();
	}

	public TableDisplayInfo createTableDisplayInfo() {
		return new TableDisplayInfo();
	}

	public Views createViews() {
		return new Views();
	}

	public Tables createTables() {
		return new Tables();
	}

	public ViewDisplays createViewDisplays() {
		return new ViewDisplays();
	}

	public Table createTable() {
		return new Table();
	}

	public ReferenceColumns createReferenceColumns() {
		return new ReferenceColumns();
	}

	public Sequence createSequence() {
		return new Sequence();
	}

	public ViewColumns createViewColumns() {
		return new ViewColumns();
	}

	public Notes createNotes() {
		return new Notes();
	}

	public TextDisplayInfo createTextDisplayInfo() {
		return new TextDisplayInfo();
	}

	public NoteDisplayInfo createNoteDisplayInfo() {
		return new NoteDisplayInfo();
	}

	public Counter createCounter() {
		return new Counter();
	}

	public Reference createReference() {
		return new Reference();
	}

	public TableCheck createTableCheck() {
		return new TableCheck();
	}

	public TableChecks createTableChecks() {
		return new TableChecks();
	}

	public Counters createCounters() {
		return new Counters();
	}

	public Sequences createSequences() {
		return new Sequences();
	}

	public TableDisplays createTableDisplays() {
		return new TableDisplays();
	}

	public AreaDisplayInfo createAreaDisplayInfo() {
		return new AreaDisplayInfo();
	}

	public Indexes createIndexes() {
		return new Indexes();
	}

	public Text createText() {
		return new Text();
	}

	public ViewDisplayInfo createViewDisplayInfo() {
		return new ViewDisplayInfo();
	}

	public IndexColumn createIndexColumn() {
		return new IndexColumn();
	}

	public Texts createTexts() {
		return new Texts();
	}

	public References createReferences() {
		return new References();
	}

	public DatabaseModel createDatabaseModel() {
		return new DatabaseModel();
	}

	public Property createProperty() {
		return new Property();
	}

}
