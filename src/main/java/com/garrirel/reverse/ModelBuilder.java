/*
 * Turns a SchemaModel read from a database into a DBWM DatabaseModel, giving each generated
 * element a string ID made from a type prefix and a per-type running count. buildDatabaseModel
 * drives the work in a fixed order: tables (with their columns, keys, indexes and checks), table
 * displays, views, view displays, references, reference displays, sequences, and finally the
 * counters that record how many IDs of each type were issued. Later steps find earlier results
 * through maps keyed by the source model objects, so references, keys and displays point at the
 * very Table, Column, View and Reference instances created before them. Counters and maps are
 * instance state; buildDatabaseModel resets the counters and the table and column maps at its
 * start.
 */
package com.garrirel.reverse;

import java.math.BigInteger;
import java.sql.DatabaseMetaData;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.quaralia.dbwm.model.AlternateKey;
import pl.quaralia.dbwm.model.AlternateKeyColumn;
import pl.quaralia.dbwm.model.AlternateKeys;
import pl.quaralia.dbwm.model.Areas;
import pl.quaralia.dbwm.model.Column;
import pl.quaralia.dbwm.model.Columns;
import pl.quaralia.dbwm.model.ConstraintAction;
import pl.quaralia.dbwm.model.ControlPointsType;
import pl.quaralia.dbwm.model.Counter;
import pl.quaralia.dbwm.model.Counters;
import pl.quaralia.dbwm.model.DatabaseModel;
import pl.quaralia.dbwm.model.Index;
import pl.quaralia.dbwm.model.IndexColumn;
import pl.quaralia.dbwm.model.Indexes;
import pl.quaralia.dbwm.model.Notes;
import pl.quaralia.dbwm.model.Point;
import pl.quaralia.dbwm.model.Properties;
import pl.quaralia.dbwm.model.Property;
import pl.quaralia.dbwm.model.Reference;
import pl.quaralia.dbwm.model.ReferenceColumn;
import pl.quaralia.dbwm.model.ReferenceColumns;
import pl.quaralia.dbwm.model.ReferenceDisplayInfo;
import pl.quaralia.dbwm.model.ReferenceDisplays;
import pl.quaralia.dbwm.model.References;
import pl.quaralia.dbwm.model.Sequence;
import pl.quaralia.dbwm.model.Sequences;
import pl.quaralia.dbwm.model.Table;
import pl.quaralia.dbwm.model.TableCheck;
import pl.quaralia.dbwm.model.TableChecks;
import pl.quaralia.dbwm.model.TableDisplayInfo;
import pl.quaralia.dbwm.model.TableDisplays;
import pl.quaralia.dbwm.model.Tables;
import pl.quaralia.dbwm.model.Texts;
import pl.quaralia.dbwm.model.View;
import pl.quaralia.dbwm.model.ViewColumn;
import pl.quaralia.dbwm.model.ViewColumns;
import pl.quaralia.dbwm.model.ViewDisplayInfo;
import pl.quaralia.dbwm.model.ViewDisplays;
import pl.quaralia.dbwm.model.Views;

/**
 * Builds a DBWM model representing a reverse-engineered database schema.
 */
public final class ModelBuilder {

    // model xml value constants
    private static final String textPrefix = "tx";
    /**
     * Each prefix is joined with its matching counter to form an ID, so the third table becomes
     * "t3" and the fifth column "c5"; buildCounters writes the same prefixes next to the final
     * counts.
     */
    private static final String areaPrefix = "ar";
    private static final String viewPrefix = "v";
    /**
     * Notes, areas and texts are never generated here; their prefixes appear only in
     * buildCounters, each paired with a fixed count of 0.
     */
    private static final String notePrefix = "n";
    private static final String sequencePrefix = "s";
    private static final String alternateKeyPrefix = "a";
    private static final String tableCheckPrefix = "tc";
    private static final String referencePrefix = "r";
    private static final String indexPrefix = "i";
    private static final String columnPrefix = "c";
    private static final String tablePrefix = "t";
    private static final String viewColumnPrefix = "vc";
    private static final String tableDisplayPrefix = "td";
    private static final String referenceDisplayPrefix = "rd";
    private static final String viewDisplayPrefix = "vd";

    // cardinality constants
    private static String optionalCardinality = "0..1";
    /**
     * Cardinality written on a reference: "0..*" when the reference model reports one-to-many,
     * "0..1" otherwise.
     */
    private static String manyCardinality = "0..*";

    // ID counters
    public int tableCount = 0;
    /**
     * Each counter holds how many IDs of its type have been issued, starting at 0; the next*
     * helpers pre-increment, so the first ID of a type ends in 1 and, after a build, the counter
     * equals the last number used.
     */
    public int viewCount = 0;
    public int columnCount = 0;
    public int indexCount = 0;
    public int alternateKeyCount = 0;
    public int referenceCount = 0;
    public int sequenceCount = 0;
    public int tableCheckCount = 0;
    public int viewColumnCount = 0;
    public int tableDisplayCount = 0;
    public int viewDisplayCount = 0;
    public int referenceDisplayCount = 0;

    // Maps for reconstructing relations
    public Map<Table2, Table> tableMap = new HashMap<>();
    /**
     * These maps link each source model object to the DBWM object built from it, so later steps
     * reuse that same instance; lookups use the keys' equals and hashCode, and a key that is not
     * found yields null, which is passed on to the setter as it is.
     */
    private Map<View2, View> viewMap = new HashMap<>();
    private Map<Table2, TableDisplayInfo> tableDisplayMap = new HashMap<>();
    /**
     * Filled only by buildColumns with table columns; alternate keys, indexes and reference
     * columns read it, while view columns are never put in.
     */
    public Map<ColumnModel, Column> columnMap = new HashMap<>();
    /**
     * Filled by buildReferences and read by buildReferenceDisplays to attach each display to its
     * Reference.
     */
    private Map<ReferenceModel, Reference> referenceMap = new HashMap<>();

    /**
     * Clears the table and column maps and resets the ID counters.
     */
    private void resetCounters() {
        // Resetting to 0 makes the next build start again at IDs such as "t1" and "c1".
        tableCount = 0;
        viewCount = 0;
        sequenceCount = 0;
        viewDisplayCount = 0;
        columnCount = 0;
        indexCount = 0;
        alternateKeyCount = 0;
        referenceCount = 0;
        tableCheckCount = 0;
        viewColumnCount = 0;
        tableDisplayCount = 0;
        referenceDisplayCount = 0;
        tableMap.clear();
        columnMap.clear();
    }

    /**
     * Builds a DBWM model of a database schema.
     *
     * @param schema model of a database schema
     * @return DatabaseModel an object representing the DBWM model
     */
    public final DatabaseModel buildDatabaseModel(SchemaModel schema) {
        // Progress is printed to standard output at the start and at the end of the build.
        System.out.println("Preparing xml...");

        // Must run first so that IDs restart at 1 for this build and table and column mappings
        // from an earlier build cannot be picked up.
        resetCounters();

        DatabaseModel modelXML = new DatabaseModel();
        // The version and the four empty additional-SQL strings are the same for every generated
        // model.
        modelXML.setVersionId("2.0");
        modelXML.setAdditionalSQLBeforeCreate("");
        modelXML.setAdditionalSQLAfterCreate("");
        modelXML.setAdditionalSQLBeforeDrop("");
        modelXML.setAdditionalSQLAfterDrop("");

        // Tables come first because buildTables fills tableMap and columnMap, which table displays
        // and references look up.
        Tables tables = buildTables(schema);
        modelXML.setTables(tables);
        // Table displays must come before reference displays, which find both ends of a reference
        // in tableDisplayMap.
        modelXML.setTableDisplays(buildTableDisplays(schema));
        // Views must precede view displays, since each view display finds its View in viewMap.
        modelXML.setViews(buildViews(schema));
        modelXML.setViewDisplays(buildViewDisplays(schema));
        // References need the tables and columns mapped above and must run before reference
        // displays, which look each Reference up in referenceMap.
        modelXML.setReferences(buildReferences(schema));
        modelXML.setReferenceDisplays(buildReferenceDisplays(schema));
        // Sequences read and write no map, so their place only has to be before the counters are
        // built.
        modelXML.setSequences(buildSequences(schema));
        // Notes, areas and texts are left empty, matching the zero counts written for them in
        // buildCounters.
        modelXML.setNotes(new Notes());
        modelXML.setAreas(new Areas());
        modelXML.setTexts(new Texts());

        // Counters are built last so they capture the final number of IDs issued by every step
        // above; built earlier, they would record smaller values.
        modelXML.setCounters(buildCounters());

        System.out.println("Preparing xml done.");

        return modelXML;
    }

    /**
     * Builds Views object from a SchemaModel object.
     *
     * @param schema model of a database schema
     * @return Views object
     */
    public Views buildViews(SchemaModel schema) {
        Views views = new Views();
        // Views are numbered in getViews order with "v" IDs, while their columns draw "vc" IDs
        // from a counter separate from table columns.
        for (View2 viewModel : schema.getViews()) {
            View view = new View();
            view.setId(nextViewId());
            view.setName(viewModel.getName());
            view.setViewColumns(buildViewColumns(viewModel));
            // A null definition or comment is stored as an empty string rather than null.
            view.setSQLQuery(viewModel.definition == null ? "" : viewModel.definition);
            view.setAdditionalSQLAfter("");
            view.setAdditionalSQLBefore("");
            view.setDescription(viewModel.getComment() == null ? "" : viewModel.getComment());
            view.setProperties(buildProperties(viewModel));
            views.getView().add(view);
            // Registering the view lets buildViewDisplays attach this same instance to its
            // display.
            viewMap.put(viewModel, view);
        }
        return views;
    }

    /**
     * Builds a View object from a View2 object.
     *
     * @param viewModel the view model being mapped
     */
    private View buildView(View2 viewModel) {
        // Maps one view the same way as one pass of the loop in buildViews and consumes the next
        // view ID, but does not put the result into viewMap or any Views container.
        View view = new View();
        view.setId(nextViewId());
        view.setName(viewModel.getName());
        view.setViewColumns(buildViewColumns(viewModel));
        view.setSQLQuery(viewModel.definition == null ? "" : viewModel.definition);
        view.setAdditionalSQLAfter("");
        view.setAdditionalSQLBefore("");
        view.setDescription(viewModel.getComment() == null ? "" : viewModel.getComment());
        view.setProperties(buildProperties(viewModel));
        return view;
    }

    /**
     * Builds a ViewDisplayInfo object from a View2 object.
     *
     * @param viewModel the view model being mapped
     */
    private ViewDisplayInfo buildViewDisplay(View2 viewModel) {
        // The display's View is null unless viewModel was registered in viewMap by buildViews.
        ViewDisplayInfo viewDisplay = new ViewDisplayInfo();
        viewDisplay.setId(nextViewDisplayId());
        viewDisplay.setFillColor("#C9DAF8");
        viewDisplay.setLineColor("#000000");
        viewDisplay.setHeight(0.0);
        viewDisplay.setWidth(0.0);
        viewDisplay.setX(0.0);
        viewDisplay.setY(0.0);
        viewDisplay.setView(viewMap.get(viewModel));
        return viewDisplay;
    }

    /**
     * Builds ViewDisplays object (not including detailed View info)
     * for all of a schema's View2 models.
     *
     * @param schema a SchemaModel object for which we will build ViewDisplays
     * @return a ViewDisplays object
     */
    public ViewDisplays buildViewDisplays(SchemaModel schema) {
        ViewDisplays viewDisplays = new ViewDisplays();
        for (View2 viewModel : schema.getViews()) {
            // Every view display gets the same fill colour, a black outline, zero size and
            // position at the origin.
            ViewDisplayInfo viewDisplay = new ViewDisplayInfo();
            viewDisplay.setId(nextViewDisplayId());
            viewDisplay.setFillColor("#C9DAF8");
            viewDisplay.setLineColor("#000000");
            viewDisplay.setHeight(0.0);
            viewDisplay.setWidth(0.0);
            viewDisplay.setX(0.0);
            viewDisplay.setY(0.0);
            // Depends on buildViews having run on the same schema; a view missing from viewMap
            // gives a display with a null view.
            viewDisplay.setView(viewMap.get(viewModel));
            viewDisplays.getViewDisplay().add(viewDisplay);
        }
        return viewDisplays;
    }

    /**
     * Builds ViewColumns object for a View model.
     *
     * @param viewModel the View model being mapped
     */
    private ViewColumns buildViewColumns(View2 viewModel) {
        ViewColumns viewColumns = new ViewColumns();
        // Columns are taken in list order and view column IDs run across all views; two views with
        // 2 and 3 columns get vc1 to vc2 and vc3 to vc5.
        for (ColumnModel columnModel : viewModel.columns) {
            ViewColumn viewColumn = new ViewColumn();
            viewColumn.setDescription(columnModel.getRemarks() == null ? "" : columnModel.getRemarks());
            viewColumn.setId(nextViewColumnId());
            viewColumn.setName(columnModel.getName());
            viewColumn.setProperties(buildProperties(columnModel));
            // The type string is copied unchanged; view columns carry no nullability, default or
            // primary-key flag.
            viewColumn.setType(columnModel.type);
            viewColumns.getViewColumn().add(viewColumn);
        }
        return viewColumns;
    }

    /**
     * Builds a ViewColumn object for a ColumnModel representing part of a view.
     *
     * @param columnModel the ColumnModel being mapped
     */
    private ViewColumn buildViewColumn(ColumnModel columnModel) {
        // Maps one view column as a single pass of buildViewColumns does and consumes the next
        // view column ID, without adding it to any container.
        ViewColumn viewColumn = new ViewColumn();
        viewColumn.setDescription(columnModel.getRemarks() == null ? "" : columnModel.getRemarks());
        viewColumn.setId(nextViewColumnId());
        viewColumn.setName(columnModel.getName());
        viewColumn.setProperties(buildProperties(columnModel));
        viewColumn.setType(columnModel.type);
        return viewColumn;
    }

    /**
     * Builds Sequences object from a SchemaModel object.
     *
     * @param schema model of a database schema
     * @return Sequences object
     */
    public Sequences buildSequences(SchemaModel schema) {
        Sequences sequences = new Sequences();
        for (SequenceModel sequenceModel : schema.getSequences()) {
            Sequence sequence = new Sequence();
            // Sequence IDs run across the whole schema in the order getSequences returns them.
            sequence.setId(nextSequenceId());
            sequence.setName(sequenceModel.name);
            sequence.setStartWith(sequenceModel.getStartWith());
            sequence.setIncrementBy(sequenceModel.getIncrement());
            // Each optional setting becomes a flag plus a value: a null max, min or cache gives a
            // false flag and an empty string, a present value is copied and the flag set to true.
            sequence.setHasMaxValue(sequenceModel.getMaxValue() != null);
            sequence.setMaxValue(sequenceModel.getMaxValue() == null ? "" : sequenceModel.getMaxValue());
            sequence.setHasMinValue(sequenceModel.getMinValue() != null);
            sequence.setMinValue(sequenceModel.getMinValue() == null ? "" : sequenceModel.getMinValue());
            sequence.setCache(sequenceModel.getCache() == null ? "" : sequenceModel.getCache());
            sequence.setHasCache(sequenceModel.getCache() != null);
            sequence.setCycle(sequenceModel.isCycle());
            sequence.setAdditionalSQLAfter("");
            sequence.setAdditionalSQLBefore("");
            sequence.setProperties(buildProperties(sequenceModel));
            sequence.setDescription(sequenceModel.getComment() == null ? "" : sequenceModel.getComment());
            sequences.getSequence().add(sequence);
        }
        return sequences;
    }

    /**
     * Builds Sequence object for a SequenceModel representing a sequence.
     *
     * @param sequenceModel the SequenceModel being mapped
     */
    private Sequence buildSequence(SequenceModel sequenceModel) {
        // Maps one sequence the same way as one pass of buildSequences and consumes the next
        // sequence ID, but adds it to no container.
        Sequence sequence = new Sequence();
        sequence.setId(nextSequenceId());
        sequence.setName(sequenceModel.name);
        sequence.setStartWith(sequenceModel.getStartWith());
        sequence.setIncrementBy(sequenceModel.getIncrement());
        sequence.setHasMaxValue(sequenceModel.getMaxValue() != null);
        sequence.setMaxValue(sequenceModel.getMaxValue() == null ? "" : sequenceModel.getMaxValue());
        sequence.setHasMinValue(sequenceModel.getMinValue() != null);
        sequence.setMinValue(sequenceModel.getMinValue() == null ? "" : sequenceModel.getMinValue());
        sequence.setCache(sequenceModel.getCache() == null ? "" : sequenceModel.getCache());
        sequence.setHasCache(sequenceModel.getCache() != null);
        sequence.setCycle(sequenceModel.isCycle());
        sequence.setAdditionalSQLAfter("");
        sequence.setAdditionalSQLBefore("");
        sequence.setProperties(buildProperties(sequenceModel));
        sequence.setDescription(sequenceModel.getComment() == null ? "" : sequenceModel.getComment());
        return sequence;
    }

    /**
     * Builds a Counters object.
     *
     * @return Counters object containing a Counter for each object type's ID counter
     */
    private Counters buildCounters() {
        Counters counters = new Counters();
        // Each name and prefix pair matches one of the next* helpers, and the value is that type's
        // final count, so with 4 tables the table counter is "t" with value 4.
        counters.getCounter().add(createCounter("table", tablePrefix, tableCount));
        counters.getCounter().add(createCounter("column", columnPrefix, columnCount));
        counters.getCounter().add(createCounter("index", indexPrefix, indexCount));
        counters.getCounter().add(createCounter("reference", referencePrefix, referenceCount));
        counters.getCounter().add(createCounter("table_check", tableCheckPrefix, tableCheckCount));
        counters.getCounter().add(createCounter("alternate_key", alternateKeyPrefix, alternateKeyCount));
        counters.getCounter().add(createCounter("sequence", sequencePrefix, sequenceCount));
        counters.getCounter().add(createCounter("note", notePrefix, 0));
        counters.getCounter().add(createCounter("view", viewPrefix, viewCount));
        counters.getCounter().add(createCounter("area", areaPrefix, 0));
        counters.getCounter().add(createCounter("text", textPrefix, 0));
        counters.getCounter().add(createCounter("view_column", viewColumnPrefix, viewColumnCount));
        counters.getCounter().add(createCounter("tableDisplay", tableDisplayPrefix, tableDisplayCount));
        counters.getCounter().add(createCounter("viewDisplay", viewDisplayPrefix, viewDisplayCount));
        counters.getCounter().add(createCounter("referenceDisplay", referenceDisplayPrefix, referenceDisplayCount));

        return counters;
    }

    /**
     * Creates a Counter object for an object type.
     *
     * @param name   ID name
     * @param prefix ID prefix
     * @param value  current number of IDs of this type
     * @return an initialized Counter object
     */
    public static Counter createCounter(String name, String prefix, long value) {
        // The long becomes a BigInteger through its decimal string, so 12 gives BigInteger 12;
        // every long value converts exactly.
        Counter counter = new Counter();
        counter.setName(name);
        counter.setPrefix(prefix);
        counter.setValue(new BigInteger(String.valueOf(value)));
        return counter;
    }

    /**
     * Builds a References object for a SchemaModel object.
     *
     * @param schema model of a database schema
     * @return References object built from a list of references
     */
    public References buildReferences(SchemaModel schema) {
        References references = new References();
        for (ReferenceModel referenceModel : schema.getReferences()) {
            Reference reference = new Reference();
            // The ID is taken before naming so that referenceCount already holds this reference's
            // own number.
            reference.setId(nextReferenceId());

            if (referenceModel.getName() != null) {
                reference.setName(referenceModel.getName());
            } else {
                // An unnamed foreign key is named from the just-incremented counter: if the third
                // reference has no name, it gets ID "r3" and name "Reference_3".
                reference.setName("Reference_" + referenceCount);
            }

            reference.setFKRole(referenceModel.getChildRole() == null ? "" : referenceModel.getChildRole());
            // Both tables come from tableMap, so buildTables must have run on the same schema; a
            // table that is not mapped yields null.
            reference.setFKTable(tableMap.get(referenceModel.getChildTable()));
            reference.setPKRole(referenceModel.getParentRole() == null ? "" : referenceModel.getParentRole());
            reference.setPKTable(tableMap.get(referenceModel.getParentTable()));
            // isOneToMany true gives "0..*", false gives "0..1".
            reference.setCardinality(referenceModel.isOneToMany() ? manyCardinality : optionalCardinality);
            reference.setMandatory(referenceModel.isMandatory());
            // Join columns are resolved through columnMap, filled while tables were built.
            reference.setReferenceColumns(buildReferenceColumns(referenceModel));
            // Delete and update rules are JDBC codes converted by toConstraintAction; a missing
            // rule becomes NONE.
            reference.setOnDeleteAction(toConstraintAction(referenceModel.getDeleteRule()));
            reference.setOnUpdateAction(toConstraintAction(referenceModel.getUpdateRule()));
            reference.setDescription("");
            reference.setProperties(buildProperties(referenceModel));
            references.getReference().add(reference);

            // Registered so buildReferenceDisplays can attach this exact Reference to its display.
            referenceMap.put(referenceModel, reference);
        }
        return references;
    }

    /**
     * Builds a displays object for a schema's ReferenceModel objects.
     *
     * @param schema the schema with References for which we will build ReferenceDisplays
     * @return a ReferenceDisplays object
     */
    public ReferenceDisplays buildReferenceDisplays(SchemaModel schema) {
        ReferenceDisplays referenceDisplays = new ReferenceDisplays();
        for (ReferenceModel referenceModel : schema.getReferences()) {
            ReferenceDisplayInfo referenceDisplay = new ReferenceDisplayInfo();
            // Displays are made in the same getReferences order as references, each with its own
            // "rd" ID.
            referenceDisplay.setId(nextReferenceDisplayId());
            referenceDisplay.setColor("#000000");
            // The two-control-point type goes with exactly two points, so two default Point
            // objects are added.
            referenceDisplay.setControlPointsType(ControlPointsType.VERTICAL_2_CP);
            referenceDisplay.getControlPoint().add(new Point());
            referenceDisplay.getControlPoint().add(new Point());
            referenceDisplay.setReference(referenceMap.get(referenceModel));
            // Both ends come from tableDisplayMap, filled by buildTableDisplays; a table without a
            // registered display yields null.
            referenceDisplay.setPkTableDisplay(tableDisplayMap.get(referenceModel.getParentTable()));
            referenceDisplay.setFkTableDisplay(tableDisplayMap.get(referenceModel.getChildTable()));
            referenceDisplays.getReferenceDisplay().add(referenceDisplay);
        }
        return referenceDisplays;
    }

    /**
     * Builds a ReferenceDisplayInfo object for a ReferenceModel.
     *
     * @param referenceModel the ReferenceModel being displayed
     * @return a ReferenceDisplayInfo object
     */
    private ReferenceDisplayInfo buildReferenceDisplay(ReferenceModel referenceModel) {
        // Builds one reference display like a single pass of buildReferenceDisplays and consumes
        // the next display ID, without adding it to any container.
        ReferenceDisplayInfo referenceDisplay = new ReferenceDisplayInfo();
        referenceDisplay.setId(nextReferenceDisplayId());
        referenceDisplay.setColor("#000000");
        referenceDisplay.setControlPointsType(ControlPointsType.VERTICAL_2_CP);
        referenceDisplay.getControlPoint().add(new Point());
        referenceDisplay.getControlPoint().add(new Point());
        referenceDisplay.setReference(referenceMap.get(referenceModel));
        referenceDisplay.setPkTableDisplay(tableDisplayMap.get(referenceModel.getParentTable()));
        referenceDisplay.setFkTableDisplay(tableDisplayMap.get(referenceModel.getChildTable()));
        return referenceDisplay;
    }

    /**
     * Builds a Reference object for a ReferenceModel object.
     *
     * @param referenceModel model of a reference
     * @return a Reference object
     */
    private Reference buildReference(ReferenceModel referenceModel) {
        // Maps one reference like a single pass of buildReferences and consumes the next reference
        // ID, but does not put it in referenceMap, so a display looking it up there finds nothing.
        Reference reference = new Reference();
        reference.setId(nextReferenceId());

        if (referenceModel.getName() != null) {
            reference.setName(referenceModel.getName());
        } else {
            reference.setName("Reference_" + referenceCount);
        }

        reference.setFKRole(referenceModel.getChildRole() == null ? "" : referenceModel.getChildRole());
        reference.setFKTable(tableMap.get(referenceModel.getChildTable()));
        reference.setPKRole(referenceModel.getParentRole() == null ? "" : referenceModel.getParentRole());
        reference.setPKTable(tableMap.get(referenceModel.getParentTable()));
        reference.setCardinality(referenceModel.isOneToMany() ? manyCardinality : optionalCardinality);
        reference.setMandatory(referenceModel.isMandatory());
        reference.setReferenceColumns(buildReferenceColumns(referenceModel));
        reference.setOnDeleteAction(toConstraintAction(referenceModel.getDeleteRule()));
        reference.setOnUpdateAction(toConstraintAction(referenceModel.getUpdateRule()));
        reference.setDescription("");
        reference.setProperties(buildProperties(referenceModel));
        return reference;
    }

    /**
     * Maps a JDBC referential action code to a ConstraintAction; unknown or missing codes map to NONE.
     */
    private static ConstraintAction toConstraintAction(Integer constraintActionCode) {
        // A missing code maps to NONE.
        if (constraintActionCode == null) {
            return ConstraintAction.NONE;
        }
        // Codes are the DatabaseMetaData importedKey constants for update and delete rules;
        // importedKeyNoAction and any unrecognised value both fall through to NONE, so they look
        // the same in the output.
        switch (constraintActionCode) {
            case DatabaseMetaData.importedKeyCascade:
                return ConstraintAction.CASCADE;
            case DatabaseMetaData.importedKeySetNull:
                return ConstraintAction.SET_NULL;
            case DatabaseMetaData.importedKeySetDefault:
                return ConstraintAction.SET_DEFAULT;
            case DatabaseMetaData.importedKeyRestrict:
                return ConstraintAction.RESTRICT;
            case DatabaseMetaData.importedKeyNoAction:
            default:
                return ConstraintAction.NONE;
        }
    }

    /**
     * Builds ReferenceColumns object from a ReferenceModel object.
     *
     * @param referenceModel model of a single reference (foreign key)
     * @return ReferenceColumns object
     */
    private ReferenceColumns buildReferenceColumns(ReferenceModel referenceModel) {
        ReferenceColumns referenceColumns = new ReferenceColumns();
        // Each join pairs a child (FK) column with a parent (PK) column in join order; a column
        // from a table not built by buildTables resolves to null.
        for (ReferenceJoin referenceJoin : referenceModel.getReferenceJoins()) {
            ReferenceColumn referenceColumn = new ReferenceColumn();
            referenceColumn.setFKColumn(columnMap.get(referenceJoin.getChildColumn()));
            referenceColumn.setPKColumn(columnMap.get(referenceJoin.getParentColumn()));
            referenceColumns.getReferenceColumn().add(referenceColumn);
        }
        return referenceColumns;
    }

    /**
     * Builds Tables object from a SchemaModel object.
     *
     * @param schema model of a database schema
     * @return Tables object
     */
    public Tables buildTables(SchemaModel schema) {
        Tables tables = new Tables();
        // Tables are taken in getTables order, and column IDs run across tables: tables with 3 and
        // 2 columns get c1 to c3 and c4 to c5.
        for (Table2 tableModel : schema.getTables()) {
            Table table = new Table();
            // The instance is registered before its fields are set; the map only needs the object,
            // which the following setters complete.
            tableMap.put(tableModel, table);

            table.setId(nextTableId());
            table.setName(tableModel.getName());
            table.setDescription(tableModel.getComment() == null ? "" : tableModel.getComment());
            // Columns must be built before alternate keys and indexes, because both look up this
            // table's columns in columnMap, which buildColumns fills.
            table.setColumns(buildColumns(tableModel));
            table.setAlternateKeys(buildAlternateKeys(tableModel));
            table.setIndexes(buildIndexes(tableModel));
            table.setTableChecks(buildTableChecks(tableModel));
            table.setAdditionalSQLAfter("");
            table.setAdditionalSQLBefore("");
            table.setProperties(buildProperties(tableModel));

            // The primary key is not emitted as its own element; only its name is kept, appended
            // as a "Primary key name" property after the copied attributes, while each column's PK
            // flag marks membership.
            UniqueKey primaryKey = tableModel.getPrimaryKey();
            if (primaryKey != null) {
                Property primaryKeyName = new Property();
                primaryKeyName.setName("Primary key name");
                primaryKeyName.setValue(primaryKey.getName());
                table.getProperties().getProperty().add(primaryKeyName);
            }
            tables.getTable().add(table);
        }
        return tables;
    }

    /**
     * Builds TableDisplays object from a SchemaModel object.
     *
     * @param schema model of a database schema
     * @return TableDisplays object
     */
    public TableDisplays buildTableDisplays(SchemaModel schema) {
        TableDisplays tableDisplays = new TableDisplays();
        // Tables are iterated in the same order as buildTables and each display reuses the mapped
        // Table; every display gets a 190 by 90 box at (1000, 1000), so all tables start at the
        // same spot.
        for (Table2 tableModel : schema.getTables()) {
            TableDisplayInfo tableDisplay = new TableDisplayInfo();
            Table table = tableMap.get(tableModel);

            tableDisplay.setId(nextTableDisplayId());
            tableDisplay.setTable(table);
            tableDisplay.setFillColor("#ffffff");
            tableDisplay.setLineColor("#000000");
            tableDisplay.setHeight(90.0);
            tableDisplay.setWidth(190.0);
            tableDisplay.setX(1000.0);
            tableDisplay.setY(1000.0);
            tableDisplays.getTableDisplay().add(tableDisplay);
            // Registered for buildReferenceDisplays, which attaches reference lines to these
            // displays.
            tableDisplayMap.put(tableModel, tableDisplay);
        }
        return tableDisplays;
    }


    /**
     * Builds a Table object from a Table2 object.
     *
     * @param tableModel model of a database table
     * @return a Table object
     */
    private Table buildTable(Table2 tableModel) {
        // Maps one table like a single pass of buildTables, registering it in tableMap and
        // consuming the next table ID, but adds it to no Tables container.
        Table table = new Table();
        tableMap.put(tableModel, table);

        table.setId(nextTableId());
        table.setName(tableModel.getName());
        table.setDescription(tableModel.getComment() == null ? "" : tableModel.getComment());
        table.setColumns(buildColumns(tableModel));
        table.setAlternateKeys(buildAlternateKeys(tableModel));
        table.setIndexes(buildIndexes(tableModel));
        table.setTableChecks(buildTableChecks(tableModel));
        table.setAdditionalSQLAfter("");
        table.setAdditionalSQLBefore("");
        table.setProperties(buildProperties(tableModel));

        UniqueKey primaryKey = tableModel.getPrimaryKey();
        if (primaryKey != null) {
            Property primaryKeyName = new Property();
            primaryKeyName.setName("Primary key name");
            primaryKeyName.setValue(primaryKey.getName());
            table.getProperties().getProperty().add(primaryKeyName);
        }

        return table;
    }

    /**
     * Builds a TableDisplayInfo object from a Table2 model.
     *
     * @param tableModel the table model being displayed
     */
    private TableDisplayInfo buildTableDisplay(Table2 tableModel) {
        // Builds a display for an already mapped table with the same fixed size and position,
        // without registering it in tableDisplayMap.
        TableDisplayInfo tableDisplay = new TableDisplayInfo();
        Table table = tableMap.get(tableModel);

        tableDisplay.setId(nextTableDisplayId());
        tableDisplay.setTable(table);
        tableDisplay.setFillColor("#ffffff");
        tableDisplay.setLineColor("#000000");
        tableDisplay.setHeight(90.0);
        tableDisplay.setWidth(190.0);
        tableDisplay.setX(1000.0);
        tableDisplay.setY(1000.0);

        return tableDisplay;
    }

    /**
     * Builds TableChecks object from a Table2 object.
     *
     * @param tableModel model of a database table
     * @return TableChecks object
     */
    private TableChecks buildTableChecks(Table2 tableModel) {
        TableChecks checks = new TableChecks();
        // Check IDs run across all tables; name and expression are copied as they are, and no
        // description is carried over.
        for (CheckModel checkModel : tableModel.getChecks()) {
            TableCheck check = new TableCheck();
            check.setId(nextTableCheckId());
            check.setName(checkModel.name);
            check.setCheckExpression(checkModel.expression);
            check.setDescription("");
            check.setProperties(buildProperties(checkModel));
            checks.getTableCheck().add(check);
        }
        return checks;
    }

    /**
     * Builds Indexes object from a Table2 object.
     *
     * @param tableModel model of a database table
     * @return Indexes object for the table.
     */
    private Indexes buildIndexes(Table2 tableModel) {
        Indexes indexes = new Indexes();
        // Index IDs continue across all tables in table order.
        for (Index2 indexModel : tableModel.getIndexes()) {
            Index index = new Index();
            index.setId(nextIndexId());
            index.setName(indexModel.name);
            index.setProperties(buildProperties(indexModel));
            // Index columns keep the model's order and ascending flag, and resolve through
            // columnMap, so this must run after buildColumns for the same table or they come out
            // null.
            for (IndexColumn2 columnModel : indexModel.columns) {
                IndexColumn column = new IndexColumn();
                column.setColumn(columnMap.get(columnModel.column));
                column.setAscending(columnModel.ascending);
                index.getColumns().add(column);
            }
            indexes.getIndex().add(index);
        }
        return indexes;
    }

    /**
     * Builds an Index object for an Index2 object.
     *
     * @param indexModel model of a database index
     * @return an Index object
     */
    private Index buildIndex(Index2 indexModel) {
        // Maps one index like a single pass of buildIndexes and consumes the next index ID,
        // without adding it to any container.
        Index index = new Index();
        index.setId(nextIndexId());
        index.setName(indexModel.name);
        index.setProperties(buildProperties(indexModel));
        for (IndexColumn2 columnModel : indexModel.columns) {
            IndexColumn column = new IndexColumn();
            column.setColumn(columnMap.get(columnModel.column));
            column.setAscending(columnModel.ascending);
            index.getColumns().add(column);
        }
        return index;
    }

    /**
     * Builds AlternateKeys object from a Table2 object.
     *
     * @param tableModel model of a database table
     * @return AlternateKeys object
     */
    private AlternateKeys buildAlternateKeys(Table2 tableModel) {
        AlternateKeys alternateKeys = new AlternateKeys();
        // Each unique key becomes an alternate key with the next "a" ID, and its columns are
        // resolved in key order.
        for (UniqueKey keyModel : tableModel.getAlternateKeys()) {
            AlternateKey key = new AlternateKey();
            key.setId(nextAlternateKeyId());
            key.setName(keyModel.getName());
            key.setProperties(buildProperties(keyModel));
            for (ColumnModel columnModel : keyModel.getColumns()) {
                // A column not yet mapped by buildColumns resolves to null and is still added to
                // the key.
                Column column = columnMap.get(columnModel);
                AlternateKeyColumn alternateKeyColumn = new AlternateKeyColumn();
                alternateKeyColumn.setColumn(column);
                key.getColumns().add(alternateKeyColumn);
            }
            alternateKeys.getAlternateKey().add(key);
        }
        return alternateKeys;
    }

    /**
     * Builds an AlternateKey object from a UniqueKey object.
     *
     * @param keyModel a model of a unique key
     * @return an AlternateKey object
     */
    private AlternateKey buildAlternateKey(UniqueKey keyModel) {
        // Maps one unique key like a single pass of buildAlternateKeys and consumes the next
        // alternate key ID, without adding it to any container.
        AlternateKey key = new AlternateKey();
        key.setId(nextAlternateKeyId());
        key.setName(keyModel.getName());
        key.setProperties(buildProperties(keyModel));
        for (ColumnModel columnModel : keyModel.getColumns()) {
            Column column = columnMap.get(columnModel);
            AlternateKeyColumn alternateKeyColumn = new AlternateKeyColumn();
            alternateKeyColumn.setColumn(column);
            key.getColumns().add(alternateKeyColumn);
        }
        return key;
    }

    /**
     * Builds an AlternateKeyColumn object from a ColumnModel object.
     *
     * @param columnModel a model of a column of a unique key
     * @return an AlternateKeyColumn object
     */
    private AlternateKeyColumn buildAlternateKeyColumn(ColumnModel columnModel) {
        // Resolves only through columnMap, so the result holds a null column if buildColumns has
        // not mapped columnModel.
        Column column = columnMap.get(columnModel);
        AlternateKeyColumn alternateKeyColumn = new AlternateKeyColumn();
        alternateKeyColumn.setColumn(column);
        return alternateKeyColumn;
    }

    /**
     * Builds Columns object from a Table2 object.
     *
     * @param tableModel model of a database table
     * @return Columns object
     */
    private Columns buildColumns(Table2 tableModel) {
        Columns columns = new Columns();
        // Each column is registered in columnMap before its fields are set, so keys, indexes and
        // references built later can resolve it.
        for (ColumnModel columnModel : tableModel.columns) {
            Column column = new Column();
            columnMap.put(columnModel, column);
            column.setId(nextColumnId());
            column.setName(columnModel.getName());
            column.setType(columnModel.type);
            // PK membership is checked against the primary key of the column's own table from
            // getTable, not against tableModel.
            column.setPK(isPrimaryKeyColumn(columnModel));
            column.setNullable(columnModel.nullable);
            // A null default or remark becomes an empty string; column-level checks are always
            // empty, and checks are carried only by buildTableChecks.
            column.setDefaultValue(columnModel.defaultValue == null ? "" : columnModel.defaultValue);
            column.setDescription(columnModel.getRemarks() == null ? "" : columnModel.getRemarks());
            column.setCheckExpression("");
            column.setProperties(buildProperties(columnModel));
            columns.getColumn().add(column);
        }
        return columns;
    }

    /**
     * Builds a Column object for a ColumnModel.
     *
     * @param columnModel a model of a column
     * @return an initialized column object
     */
    private Column buildColumn(ColumnModel columnModel) {
        // Maps one column like a single pass of buildColumns, registering it in columnMap and
        // consuming the next column ID, but adds it to no Columns container.
        Column column = new Column();
        columnMap.put(columnModel, column);
        column.setId(nextColumnId());
        column.setName(columnModel.getName());
        column.setType(columnModel.type);
        column.setPK(isPrimaryKeyColumn(columnModel));
        column.setNullable(columnModel.nullable);
        column.setDefaultValue(columnModel.defaultValue == null ? "" : columnModel.defaultValue);
        column.setDescription(columnModel.getRemarks() == null ? "" : columnModel.getRemarks());
        column.setCheckExpression("");
        column.setProperties(buildProperties(columnModel));
        return column;
    }

    /**
     * Determines if a column is part of its table's primary key.
     *
     * @param columnModel a column for which we will check if it is a primary key
     * @return true if the column is part of its table's primary key, false otherwise
     */
    private static boolean isPrimaryKeyColumn(ColumnModel columnModel) {
        // The table is dereferenced without a null check, so every column passed here must have an
        // owning table.
        TableModel table = columnModel.getTable();
        UniqueKey pk = table.getPrimaryKey();
        if (pk == null) {
            return false;
        }
        List<ColumnModel> columns = pk.getColumns();
        if (columns == null) {
            return false;
        }
        // Membership uses List.contains, so it depends on ColumnModel equality; no primary key or
        // a null column list gives false.
        return columns.contains(columnModel);
    }

    /**
     * Pre-increments, then appends, so the first call after a reset returns "t1" and tableCount
     * ends equal to the number of tables built.
     */
    private String nextTableId() {
        ++tableCount;
        return tablePrefix + tableCount;
    }

    /**
     * Counts table displays apart from tables; since both loops run over getTables, "td3" goes
     * with "t3" when both see the same order.
     */
    private String nextTableDisplayId() {
        ++tableDisplayCount;
        return tableDisplayPrefix + tableDisplayCount;
    }

    /**
     * Called for each mapped view, so viewCount ends equal to the number of views.
     */
    private String nextViewId() {
        ++viewCount;
        return viewPrefix + viewCount;
    }

    /**
     * Numbers view displays independently of views, one per view in buildViewDisplays.
     */
    private String nextViewDisplayId() {
        ++viewDisplayCount;
        return viewDisplayPrefix + viewDisplayCount;
    }

    /**
     * Column IDs are shared by all tables; the counter is not restarted per table.
     */
    private String nextColumnId() {
        ++columnCount;
        return columnPrefix + columnCount;
    }

    /**
     * Alternate key IDs run across all tables in table order.
     */
    private String nextAlternateKeyId() {
        ++alternateKeyCount;
        return alternateKeyPrefix + alternateKeyCount;
    }

    /**
     * buildReferences reads referenceCount right after this call to name unnamed references, so
     * the two must stay in this order.
     */
    private String nextReferenceId() {
        ++referenceCount;
        return referencePrefix + referenceCount;
    }

    /**
     * One reference display ID per reference in a normal build.
     */
    private String nextReferenceDisplayId() {
        ++referenceDisplayCount;
        return referenceDisplayPrefix + referenceDisplayCount;
    }

    /**
     * Index IDs continue across tables without restarting.
     */
    private String nextIndexId() {
        ++indexCount;
        return indexPrefix + indexCount;
    }

    /**
     * Table check IDs continue across tables without restarting.
     */
    private String nextTableCheckId() {
        ++tableCheckCount;
        return tableCheckPrefix + tableCheckCount;
    }

    /**
     * Sequence IDs follow getSequences order.
     */
    private String nextSequenceId() {
        ++sequenceCount;
        return sequencePrefix + sequenceCount;
    }

    /**
     * View column IDs are shared by all views, separate from table column IDs.
     */
    private String nextViewColumnId() {
        ++viewColumnCount;
        return viewColumnPrefix + viewColumnCount;
    }

    /**
     * Copies each attribute entry into a Property in the iteration order of getAttributes, so
     * output order follows that map; an empty map gives an empty Properties object. It is static
     * and keeps no state, shared by tables, columns, views, keys, indexes, checks, sequences and
     * references.
     */
    private static Properties buildProperties(AttributeHolder holder) {
        Properties properties = new Properties();

        for (Map.Entry<String, String> entry : holder.getAttributes().entrySet()) {
            Property objectProperty = new Property();
            objectProperty.setName(entry.getKey());
            objectProperty.setValue(entry.getValue());
            properties.getProperty().add(objectProperty);
        }
        return properties;
    }

}
