/*
 * Gathers two kinds of strings as interface constants: mixed-case option labels such as Cache or
 * Start with, and the uppercase clause texts an option may take, listed right after its label. The
 * same strings recur many times under numbered suffixes, one run per option group, and many equal
 * the constants in the package's small label and clause interfaces. Interface fields are
 * implicitly public static final compile-time constants, so their text is copied into callers at
 * compile time, and a changed value takes effect only after those callers are recompiled.
 */
package com.garrirel.reverse;

public interface SqlKeywordStrings {

    /**
     * Same text as SqlQuote.label and as SQL_QUOTE_LABEL_2 through _7; identical literals are
     * interned, so even == between these constants is true.
     */
    String SQL_QUOTE_LABEL = "Sql quote";

    String COLLATE_LABEL = "Collate";

    String CONSTRAINT_NAME_LABEL = "Constraint name";

    /**
     * The label is followed by its two values, ALWAYS and BY DEFAULT, the same texts as in
     * GeneratedClauses.
     */
    String GENERATED_AS_IDENTITY_LABEL = "Generated as identity";

    String ALWAYS_VALUE = "ALWAYS";

    String BY_DEFAULT_VALUE = "BY DEFAULT";

    String GENERATED_AS_SEQUENCE_NAMED_LABEL = "Generated as sequence named";

    /**
     * MATCH_TYPE_LABEL takes SIMPLE or FULL; MATCH_LABEL further down adds PARTIAL to those two
     * values.
     */
    String MATCH_TYPE_LABEL = "Match type";

    String SIMPLE_VALUE = "SIMPLE";

    String FULL_VALUE = "FULL";

    String SCHEMA_LABEL = "Schema";

    String PRIMARY_KEY_NAME_LABEL = "Primary key name";

    String SCHEMA_LABEL_2 = "Schema";

    /**
     * The table type values MEMORY and CACHED follow.
     */
    String TABLE_TYPE_LABEL = "Table type";

    String MEMORY_VALUE = "MEMORY";

    String CACHED_VALUE = "CACHED";

    String CONSTRAINT_NAME_LABEL_2 = "Constraint name";

    String SCHEMA_LABEL_3 = "Schema";

    /**
     * Check-option label followed by its three clause texts, which match CheckOptionClauses.
     */
    String WITH_CHECK_OPTION_LABEL = "With check option";

    String WITH_CHECK_OPTION = "WITH CHECK OPTION";

    String WITH_CASCADED_CHECK_OPTION = "WITH CASCADED CHECK OPTION";

    String WITH_LOCAL_CHECK_OPTION = "WITH LOCAL CHECK OPTION";

    String SQL_QUOTE_LABEL_2 = "Sql quote";

    /**
     * From here through UNIQUE_LABEL, and again at ORDER_LABEL_2 and CCSID_LABEL, each label and
     * value repeats a constant from the single-purpose interfaces such as CacheOption,
     * CompactClauses and CycleClauses.
     */
    String AS_IDENTITY_LABEL = "As identity";

    String CACHE_LABEL = "Cache";

    String COMPACT_LABEL = "Compact";

    String NOT_COMPACT = "NOT COMPACT";

    String COMPACT = "COMPACT";

    String CYCLE_LABEL = "Cycle";

    String CYCLE = "CYCLE";

    String NO_CYCLE = "NO CYCLE";

    String ROW_CHANGE_TIMESTAMP_LABEL = "For each row on update as row change timestamp";

    String GENERATED_LABEL = "Generated";

    String ALWAYS_VALUE_2 = "ALWAYS";

    String BY_DEFAULT_VALUE_2 = "BY DEFAULT";

    String HIDDEN_LABEL = "Hidden";

    String IMPLICITLY_HIDDEN = "IMPLICITLY HIDDEN";

    String NOT_HIDDEN = "NOT HIDDEN";

    String INCREMENT_BY_LABEL = "Increment by";

    String LOGGED_LABEL = "Logged";

    String LOGGED = "LOGGED";

    String NOT_LOGGED = "NOT LOGGED";

    String MAX_VALUE_LABEL = "Maxvalue";

    String MIN_VALUE_LABEL = "Minvalue";

    String ORDER_LABEL = "Order";

    String NO_ORDER = "NO ORDER";

    String ORDER = "ORDER";

    String SCOPE_LABEL = "Scope";

    String START_WITH_LABEL = "Start with";

    String COMPRESS_LABEL = "Compress";

    String IN_LABEL = "In";

    String LEVEL2_PCTFREE_LABEL = "Level2 pctfree";

    String MINPCTUSED_LABEL = "Minpctused";

    String PAGE_SPLIT_LABEL = "Page split";

    String PAGE_SPLIT_SYMMETRIC = "PAGE SPLIT SYMMETRIC";

    String PAGE_SPLIT_LOW = "PAGE SPLIT LOW";

    String PAGE_SPLIT_HIGH = "PAGE SPLIT HIGH";

    String PARTITIONED_LABEL = "Partitioned";

    String NOT_PARTITIONED = "NOT PARTITIONED";

    String PARTITIONED = "PARTITIONED";

    String PCTFREE_LABEL = "Pctfree";

    String REVERSE_SCANS_LABEL = "Reverse scans";

    String DISALLOW_REVERSE_SCANS = "DISALLOW REVERSE SCANS";

    String ALLOW_REVERSE_SCANS = "ALLOW REVERSE SCANS";

    /**
     * Three statistics clauses, each a complete phrase ending in STATISTICS.
     */
    String STATISTICS_LABEL = "Statistics";

    String COLLECT_STATISTICS = "COLLECT STATISTICS";

    String COLLECT_DETAILED_STATISTICS = "COLLECT DETAILED STATISTICS";

    String COLLECT_SAMPLED_DETAILED_STATISTICS = "COLLECT SAMPLED DETAILED STATISTICS";

    String UNIQUE_LABEL = "Unique";

    String ORDER_LABEL_2 = "Order";

    String ORDER_2 = "ORDER";

    String NO_ORDER_2 = "NO ORDER";

    /**
     * CCSID takes ASCII or UNICODE; despite their _LABEL suffix these two hold uppercase values,
     * like the other option values.
     */
    String CCSID_LABEL = "CCSID";

    String ASCII_LABEL = "ASCII";

    String UNICODE_LABEL = "UNICODE";

    String COMPRESS_LABEL_2 = "Compress";

    String CYCLE_LABEL_2 = "Cycle";

    String NO_CYCLE_2 = "NO CYCLE";

    String CYCLE_2 = "CYCLE";

    /**
     * IN_LABEL_2, INDEX_IN_LABEL and LONG_IN_LABEL are three different labels; only the first
     * equals InOption.label.
     */
    String IN_LABEL_2 = "In";

    String INDEX_IN_LABEL = "Index in";

    String LONG_IN_LABEL = "Long in";

    String PARTITION_BY_LABEL = "Partition by";

    String PRIMARY_KEY_NAME_LABEL_2 = "Primary key name";

    String SECURITY_POLICY_LABEL = "Security policy";

    String VALUE_COMPRESSION_LABEL = "Value compression";

    String WITH_CHECK_OPTION_LABEL_2 = "With check option";

    String WITH_CHECK_OPTION_2 = "WITH CHECK OPTION";

    String WITH_CASCADED_CHECK_OPTION_2 = "WITH CASCADED CHECK OPTION";

    String WITH_LOCAL_CHECK_OPTION_2 = "WITH LOCAL CHECK OPTION";

    String SQL_QUOTE_LABEL_3 = "Sql quote";

    /**
     * The clustering label takes the one-word values NONCLUSTERED and CLUSTERED, not spaced NOT
     * phrases like other groups.
     */
    String IS_CLUSTERED_LABEL = "Is clustered";

    String NONCLUSTERED = "NONCLUSTERED";

    String CLUSTERED = "CLUSTERED";

    String ON_CLAUSE_LABEL = "ON clause";

    String WITH_INDEX_OPTIONS_LABEL = "WITH index options";

    String COLLATE_LABEL_2 = "Collate";

    /**
     * FILESTREAM, IDENTITY, ROWGUIDCOL and SPARSE stand alone with no label before them; the
     * identity increment and seed labels sit among them.
     */
    String FILESTREAM = "FILESTREAM";

    String IDENTITY = "IDENTITY";

    String IDENTITY_INCREMENT_LABEL = "Identity increment";

    String IDENTITY_SEED_LABEL = "Identity seed";

    String ROWGUIDCOL = "ROWGUIDCOL";

    String SPARSE = "SPARSE";

    String FILESTREAM_ON_CLAUSE = "FILESTREAM_ON clause";

    String INCLUDE_COLUMNS_LABEL = "Include columns";

    String IS_CLUSTERED_LABEL_2 = "Is clustered";

    String CLUSTERED_2 = "CLUSTERED";

    String NONCLUSTERED_2 = "NONCLUSTERED";

    String ON_CLAUSE_LABEL_2 = "ON clause";

    String SCHEMA_LABEL_4 = "Schema";

    String UNIQUE_LABEL_2 = "Unique";

    String WHERE_CLAUSE_LABEL = "WHERE clause";

    String WITH_OPTIONS_LABEL = "WITH options";

    String NOT_FOR_REPLICATION_LABEL = "Not for replication";

    String AS_DATA_TYPE_LABEL = "AS data_type";

    String SCHEMA_LABEL_5 = "Schema";

    String AS_FILETABLE_LABEL = "AS FileTable";

    String FILESTREAM_ON_CLAUSE_2 = "FILESTREAM_ON clause";

    String IS_PRIMARY_KEY_CLUSTERED_LABEL = "Is primary key clustered";

    String NONCLUSTERED_3 = "NONCLUSTERED";

    String CLUSTERED_3 = "CLUSTERED";

    String ON_CLAUSE_LABEL_3 = "ON clause";

    String PRIMARY_KEY_NAME_LABEL_3 = "Primary key name";

    String SCHEMA_LABEL_6 = "Schema";

    String TEXTIMAGE_ON_CLAUSE = "TEXTIMAGE_ON clause";

    String WITH_OPTIONS_LABEL_2 = "WITH options";

    String NOT_FOR_REPLICATION_LABEL_2 = "Not for replication";

    String SCHEMA_LABEL_7 = "Schema";

    String WITH_ADDITIONAL_ATTRIBUTES_LABEL = "With additional attributes";

    String WITH_CHECK_OPTION_LABEL_3 = "With check option";

    String SQL_QUOTE_LABEL_4 = "Sql quote";

    /**
     * Key block size, then USING with HASH or BTREE; the same group recurs from
     * KEY_BLOCK_SIZE_LABEL_2 with _2 values.
     */
    String KEY_BLOCK_SIZE_LABEL = "Key block size";

    String USING_LABEL = "Using";

    String HASH = "HASH";

    String BTREE = "BTREE";

    String AUTO_INCREMENT_LABEL = "Auto_increment";

    String CHARACTER_SET_LABEL = "Character set";

    String COLLATE_LABEL_3 = "Collate";

    /**
     * Column format takes FIXED, DEFAULT or DYNAMIC; the same DEFAULT text recurs as DEFAULT_2 for
     * storage and as DEFAULT_3 and _4 for buffer pools.
     */
    String COLUMN_FORMAT_LABEL = "Column format";

    String FIXED = "FIXED";

    String DEFAULT = "DEFAULT";

    String DYNAMIC = "DYNAMIC";

    String ON_UPDATE_LABEL = "On update";

    /**
     * CURRENT_TIMESTAMP is the only value listed for the on-update label.
     */
    String CURRENT_TIMESTAMP = "CURRENT_TIMESTAMP";

    String STORAGE_LABEL = "Storage";

    String MEMORY_2 = "MEMORY";

    String DEFAULT_2 = "DEFAULT";

    String DISK = "DISK";

    /**
     * Index type values are SPATIAL, UNIQUE and FULLTEXT; INDEX_TYPE_LABEL_2 is spelled Index_type
     * with an underscore, so the two labels are different strings.
     */
    String INDEX_TYPE_LABEL = "Index type";

    String SPATIAL = "SPATIAL";

    String UNIQUE = "UNIQUE";

    String FULLTEXT = "FULLTEXT";

    String KEY_BLOCK_SIZE_LABEL_2 = "Key block size";

    String ONLINE_LABEL = "Online";

    String ONLINE = "ONLINE";

    String OFFLINE = "OFFLINE";

    String USING_LABEL_2 = "Using";

    String HASH_2 = "HASH";

    String BTREE_2 = "BTREE";

    String WITH_PARSER_LABEL = "With parser";

    String MATCH_LABEL = "Match";

    String PARTIAL = "PARTIAL";

    String SIMPLE_2 = "SIMPLE";

    String FULL_2 = "FULL";

    String CHARACTER_SET_LABEL_2 = "Character set";

    String COLLATE_LABEL_4 = "Collate";

    /**
     * Engine values; two of them keep mixed case, so a case-sensitive comparison against an
     * all-uppercase form does not match them.
     */
    String ENGINE_LABEL = "Engine";

    String FEDERATED = "FEDERATED";

    String EXAMPLE = "EXAMPLE";

    String CSV = "CSV";

    String ARCHIVE = "ARCHIVE";

    String BLACKHOLE = "BLACKHOLE";

    String MERGE = "MERGE";

    String INNODB = "InnoDB";

    String MYISAM = "MyISAM";

    String MEMORY_3 = "MEMORY";

    String PRIMARY_KEY_NAME_LABEL_4 = "Primary key name";

    String TABLESPACE_LABEL = "Tablespace";

    String DATABASE_NAME_LABEL = "Database name";

    /**
     * Label for an optional OR REPLACE clause; it recurs as OR_REPLACE_LABEL_2 and _3.
     */
    String OR_REPLACE_LABEL = "OR REPLACE clause";

    String SQL_QUOTE_LABEL_5 = "Sql quote";

    /**
     * Deferrable and initially groups; their value order varies between runs, with NOT DEFERRABLE
     * before DEFERRABLE here but after DEFERRABLE_3 further down.
     */
    String DEFERRABLE_LABEL = "Deferrable";

    String NOT_DEFERRABLE = "NOT DEFERRABLE";

    String DEFERRABLE = "DEFERRABLE";

    String INITIALLY_LABEL = "Initially";

    String IMMEDIATE = "IMMEDIATE";

    String DEFERRED = "DEFERRED";

    /**
     * Encryption-related labels; SALT and NO SALT are the salt values, and SORT is the only sort
     * value in this group.
     */
    String ENCRYPT_LABEL = "Encrypt";

    String ENCRYPT = "ENCRYPT";

    String IDENTIFIED_BY_PASSWORD_LABEL = "Identified by password";

    String SALT_LABEL = "Salt";

    String SALT = "SALT";

    String NO_SALT = "NO SALT";

    String SORT_LABEL = "Sort";

    String SORT = "SORT";

    String USING_ENCRYPT_ALGORITHM_LABEL = "Using encrypt algorithm";

    String COMPRESS_LABEL_3 = "Compress";

    String INDEX_TYPE_LABEL_2 = "Index_type";

    /**
     * Index_type takes BITMAP or UNIQUE.
     */
    String BITMAP = "BITMAP";

    String UNIQUE_2 = "UNIQUE";

    String INITRANS_LABEL = "Initrans";

    /**
     * Three logging values; NOLOGGING is one word, unlike NOT LOGGED in the logged group, so the
     * two strings never compare equal.
     */
    String LOGGING_LABEL = "Logging";

    String LOGGING = "LOGGING";

    String NOLOGGING = "NOLOGGING";

    String FILESYSTEM_LIKE_LOGGING = "FILESYSTEM_LIKE_LOGGING";

    String ONLINE_LABEL_2 = "Online";

    String PARALLEL_LABEL = "Parallel";

    String PCTFREE_LABEL_2 = "Pctfree";

    String PCTUSED_LABEL = "Pctused";

    String REVERSE_LABEL = "Reverse";

    String SCHEMA_LABEL_8 = "Schema";

    String SORT_LABEL_2 = "Sort";

    /**
     * NOSORT is one word, unlike the spaced NO SALT or NO ORDER.
     */
    String NOSORT = "NOSORT";

    String SORT_2 = "SORT";

    /**
     * Buffer pool values RECYCLE, DEFAULT and KEEP; this group and the run of storage labels after
     * it repeat from STORAGE_BUFFER_POOL_LABEL_2 with a _2 suffix.
     */
    String STORAGE_BUFFER_POOL_LABEL = "Storage buffer pool";

    String RECYCLE = "RECYCLE";

    String DEFAULT_3 = "DEFAULT";

    String KEEP = "KEEP";

    String STORAGE_CLAUSE_LABEL = "Storage clause";

    String STORAGE_ENCRYPT_LABEL = "Storage encrypt";

    String STORAGE_FREELIST_GROUPS_LABEL = "Storage freelist groups";

    String STORAGE_FREELISTS_LABEL = "Storage freelists";

    String STORAGE_INITIAL_LABEL = "Storage initial";

    String STORAGE_MAXEXTENTS_LABEL = "Storage maxextents";

    String STORAGE_MAXEXTENTS_UNLIMITED_LABEL = "Storage maxextents unlimited";

    String STORAGE_MAXSIZE_LABEL = "Storage maxsize";

    String STORAGE_MAXSIZE_UNLIMITED_LABEL = "Storage maxsize unlimited";

    String STORAGE_MINEXTENTS_LABEL = "Storage minextents";

    String STORAGE_NEXT_LABEL = "Storage next";

    String STORAGE_OPTIMAL_LABEL = "Storage optimal";

    String EMPTY_LABEL = "";

    /**
     * NULL_VALUE is the four-letter text NULL, not a Java null reference; the same holds for
     * NULL_VALUE_2.
     */
    String NULL_VALUE = "NULL";

    String STORAGE_OPTIMAL_SIZE_LABEL = "Storage optimal size";

    String STORAGE_PCTINCREASE_LABEL = "Storage pctincrease";

    String TABLESPACE_LABEL_2 = "Tablespace";

    String VISIBLE_LABEL = "Visible";

    String INVISIBLE = "INVISIBLE";

    String VISIBLE = "VISIBLE";

    String ADDITIONAL_SQL_LABEL = "Additional SQL";

    String DEFERRABLE_LABEL_2 = "Deferrable";

    String NOT_DEFERRABLE_2 = "NOT DEFERRABLE";

    String DEFERRABLE_2 = "DEFERRABLE";

    /**
     * Constraint state pairs ENABLE or DISABLE, RELY or NO RELY, and VALIDATE or NOVALIDATE, each
     * listed with the negative first.
     */
    String ENABLE_LABEL = "Enable";

    String DISABLE = "DISABLE";

    String ENABLE = "ENABLE";

    String INITIALLY_LABEL_2 = "Initially";

    String DEFERRED_2 = "DEFERRED";

    String IMMEDIATE_2 = "IMMEDIATE";

    String RELY_LABEL = "Rely";

    String NO_RELY = "NO RELY";

    String RELY = "RELY";

    String USING_INDEX_LABEL = "Using index";

    String VALIDATE_LABEL = "Validate";

    String NOVALIDATE = "NOVALIDATE";

    String VALIDATE = "VALIDATE";

    String ORDER_LABEL_3 = "Order";

    String ORDER_3 = "ORDER";

    /**
     * NOORDER has no space, so it differs from NO_ORDER and NO_ORDER_2, which both hold NO ORDER.
     */
    String NOORDER = "NOORDER";

    String SCHEMA_LABEL_9 = "Schema";

    String CACHE_LABEL_2 = "Cache";

    /**
     * Cache label with the values CACHE and NO CACHE.
     */
    String CACHE = "CACHE";

    String NO_CACHE = "NO CACHE";

    String COMPRESS_LABEL_4 = "Compress";

    String INITRANS_LABEL_2 = "Initrans";

    /**
     * HEAP is the only organization value listed.
     */
    String ORGANIZATION_LABEL = "Organization";

    String HEAP = "HEAP";

    String PCTFREE_LABEL_3 = "Pctfree";

    String PCTUSED_LABEL_2 = "Pctused";

    String PRIMARY_KEY_NAME_LABEL_5 = "Primary key name";

    /**
     * One-word pair: ROWDEPENDENCIES and NOROWDEPENDENCIES.
     */
    String ROWDEPENDENCIES_LABEL = "Rowdependencies";

    String ROWDEPENDENCIES = "ROWDEPENDENCIES";

    String NOROWDEPENDENCIES = "NOROWDEPENDENCIES";

    String SCHEMA_LABEL_10 = "Schema";

    String STORAGE_BUFFER_POOL_LABEL_2 = "Storage buffer pool";

    String KEEP_2 = "KEEP";

    String RECYCLE_2 = "RECYCLE";

    String DEFAULT_4 = "DEFAULT";

    String STORAGE_CLAUSE_LABEL_2 = "Storage clause";

    String STORAGE_ENCRYPT_LABEL_2 = "Storage encrypt";

    String STORAGE_FREELIST_GROUPS_LABEL_2 = "Storage freelist groups";

    String STORAGE_FREELISTS_LABEL_2 = "Storage freelists";

    String STORAGE_INITIAL_LABEL_2 = "Storage initial";

    String STORAGE_MAXEXTENTS_LABEL_2 = "Storage maxextents";

    String STORAGE_MAXEXTENTS_UNLIMITED_LABEL_2 = "Storage maxextents unlimited";

    String STORAGE_MAXSIZE_LABEL_2 = "Storage maxsize";

    String STORAGE_MAXSIZE_UNLIMITED_LABEL_2 = "Storage maxsize unlimited";

    String STORAGE_MINEXTENTS_LABEL_2 = "Storage minextents";

    String STORAGE_NEXT_LABEL_2 = "Storage next";

    String STORAGE_OPTIMAL_LABEL_2 = "Storage optimal";

    String EMPTY_LABEL_2 = "";

    String NULL_VALUE_2 = "NULL";

    String STORAGE_OPTIMAL_SIZE_LABEL_2 = "Storage optimal size";

    String STORAGE_PCTINCREASE_LABEL_2 = "Storage pctincrease";

    /**
     * Four compression texts, from NOCOMPRESS to full phrases that name the operations compressed.
     */
    String TABLE_COMPRESSION_LABEL = "Table compression";

    String NOCOMPRESS = "NOCOMPRESS";

    String COMPRESS = "COMPRESS";

    String COMPRESS_FOR_DIRECT_LOAD_OPERATIONS = "COMPRESS FOR DIRECT LOAD OPERATIONS";

    String COMPRESS_FOR_ALL_OPERATIONS = "COMPRESS FOR ALL OPERATIONS";

    String TABLESPACE_LABEL_3 = "Tablespace";

    String DEFERRABLE_LABEL_3 = "Deferrable";

    String DEFERRABLE_3 = "DEFERRABLE";

    String NOT_DEFERRABLE_3 = "NOT DEFERRABLE";

    String INITIALLY_LABEL_3 = "Initially";

    String DEFERRED_3 = "DEFERRED";

    String IMMEDIATE_3 = "IMMEDIATE";

    /**
     * Force label with the values FORCE and NO FORCE.
     */
    String FORCE_LABEL = "Force";

    String FORCE = "FORCE";

    String NO_FORCE = "NO FORCE";

    String OR_REPLACE_LABEL_2 = "OR REPLACE clause";

    String SCHEMA_LABEL_11 = "Schema";

    String SQL_QUOTE_LABEL_6 = "Sql quote";

    String DEFERRABLE_LABEL_4 = "Deferrable";

    String INDEX_TABLESPACE_LABEL = "Index tablespace";

    String INITIALLY_DEFERRED_LABEL = "Initially deferred";

    String WITH_LABEL = "With";

    String COLLATE_LABEL_5 = "Collate";

    String INDEX_TABLESPACE_LABEL_2 = "Index tablespace";

    /**
     * The method values are written in lowercase, so btree and hash here are different strings
     * from BTREE and HASH above.
     */
    String METHOD_LABEL = "Method";

    String BTREE_LOWER = "btree";

    String HASH_LOWER = "hash";

    String GIST_LOWER = "gist";

    String GIN_LOWER = "gin";

    String UNIQUE_LABEL_3 = "Unique";

    String WHERE_LABEL = "Where";

    String WITH_LABEL_2 = "With";

    String DEFERRABLE_LABEL_5 = "Deferrable";

    String INITIALLY_DEFERRED_LABEL_2 = "Initially deferred";

    String OWNED_BY_LABEL = "Owned by";

    String SCHEMA_LABEL_12 = "Schema";

    String PRIMARY_KEY_NAME_LABEL_6 = "Primary key name";

    String SCHEMA_LABEL_13 = "Schema";

    String TABLESPACE_LABEL_4 = "Tablespace";

    /**
     * Unlogged is a label only; no values follow it.
     */
    String UNLOGGED_LABEL = "Unlogged";

    String WITH_LABEL_3 = "With";

    String DEFERRABLE_LABEL_6 = "Deferrable";

    String INITIALLY_DEFERRED_LABEL_3 = "Initially deferred";

    String OR_REPLACE_LABEL_3 = "OR REPLACE clause";

    String SCHEMA_LABEL_14 = "Schema";

    String SQL_QUOTE_LABEL_7 = "Sql quote";

    /**
     * Autoincrement has no underscore, unlike AUTO_INCREMENT_LABEL; the collate label after it
     * takes BINARY, NOCASE or RTRIM.
     */
    String AUTOINCREMENT_LABEL = "Autoincrement";

    String COLLATE_LABEL_6 = "Collate";

    String BINARY = "BINARY";

    String NOCASE = "NOCASE";

    String RTRIM = "RTRIM";

    String DATABASE_NAME_LABEL_2 = "Database name";

    /**
     * IF NOT EXISTS clause label, repeated as _2 and _3 alongside the database name labels.
     */
    String IF_NOT_EXISTS_CLAUSE_LABEL = "IF NOT EXISTS clause";

    String UNIQUE_LABEL_4 = "Unique";

    String WHERE_LABEL_2 = "Where";

    String DEFERRABLE_LABEL_7 = "Deferrable";

    String INITIALLY_LABEL_4 = "Initially";

    String IMMEDIATE_4 = "IMMEDIATE";

    String DEFERRED_4 = "DEFERRED";

    String DATABASE_NAME_LABEL_3 = "Database name";

    String IF_NOT_EXISTS_CLAUSE_LABEL_2 = "IF NOT EXISTS clause";

    String PRIMARY_KEY_NAME_LABEL_7 = "Primary key name";

    /**
     * Label for a WITHOUT ROWID clause; after it the constraint, database name and IF NOT EXISTS
     * labels repeat once more.
     */
    String WITHOUT_ROWID_CLAUSE_LABEL = "WITHOUT ROWID clause";

    String CONSTRAINT_NAME_LABEL_3 = "Constraint name";

    String DATABASE_NAME_LABEL_4 = "Database name";

    String IF_NOT_EXISTS_CLAUSE_LABEL_3 = "IF NOT EXISTS clause";
}
