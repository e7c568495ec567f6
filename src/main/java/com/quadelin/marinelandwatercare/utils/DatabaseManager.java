package com.quadelin.marinelandwatercare.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the single test reports table. open() must be called before any query method, because db
 * is null until then.
 */
public class DatabaseManager{

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "Hach_ACAquarium_db";

    // Test reports table name
    private static final String TABLE_PRESCRIPTIONS = "testreports";

    // Test reports table column names
    private static final String KEY_ID = "id";
    /**
     * The column order here fixes the cursor indices 0 to 4 that getAllPrescriptions reads.
     */
    private static final String KEY_DATE = "date";
    private static final String KEY_TYPE = "striptype";
    private static final String KEY_WATER_VOLUME = "watervolume";
    private static final String KEY_PRESCRIPTION = "prescription";

    private final Context m_context;

    private DBHandler m_dbHelper;

    private SQLiteDatabase db;

    public DatabaseManager(Context ctx) {
        this.m_context = ctx;
        m_dbHelper = new DBHandler(m_context);
    }

    public DatabaseManager open() throws SQLException {
        db = m_dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        // This closes the helper's database, so open() is needed again before the next query.
        m_dbHelper.close();
    }

    public class DBHandler extends SQLiteOpenHelper {
        public DBHandler(Context context) {
            // Raising DATABASE_VERSION runs onUpgrade, which drops the table and every saved
            // report.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        // Creating Tables
        @Override
        public void onCreate(SQLiteDatabase db) {
            // INTEGER PRIMARY KEY makes id an alias of SQLite's rowid. Inserts that omit it, as
            // addTestReport does, get the next id automatically.
            String CREATE_REPORTS_TABLE = "CREATE TABLE "
                    + TABLE_PRESCRIPTIONS + "(" +
                    KEY_ID + " INTEGER PRIMARY KEY," +
                    KEY_DATE + " TEXT," +
                    KEY_TYPE + " TEXT," +
                    KEY_WATER_VOLUME + " TEXT," +
                    KEY_PRESCRIPTION + " TEXT )";
            db.execSQL(CREATE_REPORTS_TABLE);

        }

        // Upgrading database
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Drop older table if existed
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRESCRIPTIONS);

            // Create tables again
            onCreate(db);
        }
    }


    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */

    // Adding new test report
    public void addTestReport(PrescriptionList pList) {

        ContentValues values = new ContentValues();
        values.put(KEY_DATE, pList.getTestDate());
        values.put(KEY_TYPE, pList.getStripType());
        values.put(KEY_WATER_VOLUME, pList.getWaterVolume());
        values.put(KEY_PRESCRIPTION, pList.getPrescription());

        // Inserting Row
        db.insert(TABLE_PRESCRIPTIONS, null, values);
    }

    // Getting All Prescription Reports
    public List<PrescriptionList> getAllPrescriptions() {
        List<PrescriptionList> prescriptionList = new ArrayList<PrescriptionList>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_PRESCRIPTIONS;

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                PrescriptionList pList = new PrescriptionList();
                // SELECT * returns columns in CREATE order, so index 0 is id and index 4 is
                // prescription.
                pList.setID(Integer.parseInt(cursor.getString(0)));
                pList.setTestDate(cursor.getString(1));
                pList.setStripType(cursor.getString(2));
                pList.setWaterVolume(cursor.getString(3));
                pList.setPrescription(cursor.getString(4));

                // Adding report to list
                prescriptionList.add(pList);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return report list
        return prescriptionList;
    }

    // Deleting test reports with the given date
    public void deletePrescription(PrescriptionList pList) {
        // Rows are matched by date text, so every report that shares this date is removed.
        db.delete(TABLE_PRESCRIPTIONS, KEY_DATE + " = ?",
                new String[] { pList.getTestDate() });
    }

    // Getting test reports count
    public int getReportsCount() {
        String countQuery = "SELECT  * FROM " + TABLE_PRESCRIPTIONS;
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    public String getPrescription(String testDate) {
        String str = null;
        Cursor cur = null;

        try {
            // Only the date column is selected. When no row matches, getString throws, the catch
            // shows the error and leaves str null, and null therefore means not found.
            cur =  db.query(TABLE_PRESCRIPTIONS, new String[] { KEY_DATE }, KEY_DATE + " = ?",
                    new String[] { testDate }, null, null, null);
            cur.moveToFirst();
            str = cur.getString(0);
        } catch (Exception e) {
            Toast.makeText(m_context, e.toString(), Toast.LENGTH_SHORT).show();
        } finally {
            if (cur != null) {
                cur.close();
            }

        }
        return str;

    }

}
