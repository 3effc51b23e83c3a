-- Local database of the app (SQLiteServices.SQLiteAdapter runs this once, when the database is created).
-- Pregnancy weeks, vaccines and quotes come from the SQL dumps the server sends (one statement a line);
-- their AUTOINCREMENT keys give the sqlite_sequence rows the dump loaders reset.
CREATE TABLE Pregancy_Details (id INTEGER PRIMARY KEY AUTOINCREMENT, weeks TEXT, title TEXT, Descrption TEXT, status INTEGER NOT NULL DEFAULT 0);
CREATE TABLE Pregancy_DetailsArbic (id INTEGER PRIMARY KEY AUTOINCREMENT, weeks TEXT, title TEXT, Descrption TEXT, status INTEGER NOT NULL DEFAULT 0);
CREATE TABLE tbl_vaccination (id INTEGER PRIMARY KEY AUTOINCREMENT, week INTEGER, title TEXT, description TEXT, status INTEGER NOT NULL DEFAULT 0);
CREATE TABLE tbl_vaccination_ar (id INTEGER PRIMARY KEY AUTOINCREMENT, week INTEGER, title TEXT, description TEXT, status INTEGER NOT NULL DEFAULT 0);
CREATE TABLE quotes (quotesid INTEGER PRIMARY KEY AUTOINCREMENT, quote TEXT, author TEXT);
CREATE TABLE quotes_ar (quotesid INTEGER PRIMARY KEY AUTOINCREMENT, quote TEXT, author TEXT);
-- emergency contacts: id is the row's place in the list (0, 1, 2 ...), renumbered on delete
CREATE TABLE tbl_emergency (id INTEGER, contactname TEXT, contactnumber TEXT);
-- pregnancy reminders: startDate is a day offset from the start date, copied into subtab_reminder as a date
CREATE TABLE tbl_reminder (startDate INTEGER, description TEXT);
CREATE TABLE subtab_reminder (date TEXT, description TEXT, status INTEGER NOT NULL DEFAULT 0);
CREATE TABLE FirstAid_Info (Title TEXT, Infourl TEXT);
