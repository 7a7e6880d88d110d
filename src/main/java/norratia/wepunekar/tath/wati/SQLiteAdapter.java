/*
 * Wraps a local SQLite database that holds two registration tables, created on first open. Callers
 * open it with openToRead or openToWrite, call the insert, retrieve, count or delete methods, then
 * close. Each method uses the database opened last, so an open must come first. The retrieve
 * methods map each row by column position into model objects and reuse one list per adapter.
 */
package norratia.wepunekar.tath.wati;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class SQLiteAdapter {

    public static final String MYDATABASE_NAME = "Unique";
    public static final String MYDATABASE_TABLE = "MY_TABLE";
    public static final int MYDATABASE_VERSION = 1;
    public static final String KEY_CONTENT = "Content";
    private SQLiteHelper sqLiteHelper;
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Reused by every retrieve call: it is cleared and refilled, so a list returned earlier
     * changes on the next call.
     */
    private final ArrayList<Basic_Registration> Basic_Registrationlist = new ArrayList<>();
    private final ArrayList<Hotel_Registration> Hotel_Registrationlist = new ArrayList<>();
    private Context context;

    public SQLiteAdapter(Context c) {
        context = c;
    }

    /**
     * Builds a new helper on each call. On first open the helper's onCreate creates both tables.
     */
    public SQLiteAdapter openToRead() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    public SQLiteAdapter openToWrite() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    /**
     * Delegates to the helper's close, which shuts the database and then the helper.
     */
    public void close() {
        sqLiteHelper.close();
    }

    public class SQLiteHelper extends SQLiteOpenHelper {

        public SQLiteHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // This column order fixes the indexes the retrieve methods read: 0 is Id, through 5
            // for Annivesarydate.
            db.execSQL("create table basic_registration(Id text,Name text,Email text,Mobile_No text,Birthdate text,Annivesarydate text);");
            db.execSQL("create table Hotel_registration(Id text,Name text,Email text);");
            Log.d("Log", "Database Created");
        }

        /**
         * Empty: a higher version number opens with the tables unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion) {
        }

        @Override
        public synchronized void close() {
            // Reads the outer adapter's database; the helper is closed only when a database was
            // opened.
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
                super.close();
            }
        }
    }

    //************************Hotel Registration*********************//
    public long insertHotel_Registration(String Id,String Name) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("Id", Id);
        contentValues.put("Name", Name);
        // SQLite matches table names case-insensitively, so this reaches Hotel_registration, with
        // Email left null. Returns the new row id, or -1 on failure.
        return sqLiteDatabase.insert("Hotel_Registration", null, contentValues);
    }
    public long insertBasic_Registration(String Id,String Name,String Email,String Mobile_No,String Birthdate,String Annivesarydate) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("Id", Id);
        contentValues.put("Name", Name);
        contentValues.put("Email", Email);
        contentValues.put("Mobile_No", Mobile_No);
        contentValues.put("Birthdate", Birthdate);
        contentValues.put("Annivesarydate", Annivesarydate);
        return sqLiteDatabase.insert("basic_registration", null, contentValues);
    }
    public ArrayList<Basic_Registration> retrieveAllBasic_Registration() {

        String sql = "select * from basic_registration;";
        Basic_Registrationlist.clear();
        // select * returns columns in creation order, which matches the indexes read below.
        Cursor c = sqLiteDatabase.rawQuery(sql, null);
        try {
            // With no rows, moveToFirst is false and the cleared, empty list is returned.
            if (c.moveToFirst()) {
                do {

                    Basic_Registration contact = new Basic_Registration();
                    contact.setId(c.getString(0));
                    contact.setName(c.getString(1));
                    contact.setEmail(c.getString(2));
                    contact.setMobile_No(c.getString(3));
                    contact.setBirthdate(c.getString(4));
                    contact.setAnnivesarydate(c.getString(5));

                    Basic_Registrationlist.add(contact);

                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            // On a read error the rows gathered so far are returned.
            Log.e("all_contact", "" + e);
        } finally {
            c.close();
        }
        return Basic_Registrationlist;
    }
    public ArrayList<Hotel_Registration> retrieveAllHotel_Registration() {

        String sql = "select * from Hotel_Registration;";
        Hotel_Registrationlist.clear();
        Cursor c = sqLiteDatabase.rawQuery(sql, null);
        try {
            if (c.moveToFirst()) {
                do {
                    Hotel_Registration contact = new Hotel_Registration();
                    contact.setId(c.getString(0));
                    contact.setName(c.getString(1));
                    Hotel_Registrationlist.add(contact);

                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        } finally {
            c.close();
        }
        return Hotel_Registrationlist;
    }

    public int Get_Total_Basic_Registration(){
        String sql = "select * from basic_registration;";
        Cursor c = sqLiteDatabase.rawQuery(sql, null);
        // Counts rows by loading them all into a cursor.
        int Total = c.getCount();
        c.close();
        return Total;
    }
    public int deleteBasic_Registration() {

        // A null where clause deletes every row; the method returns how many were removed.
        return sqLiteDatabase.delete("basic_registration", null, null);
    }
    public int Get_Total_Hotel_Registration(){
        String sql = "select * from Hotel_registration;";
        Cursor c = sqLiteDatabase.rawQuery(sql, null);
        int Total = c.getCount();
        c.close();
        return Total;
    }
    public int deleteHotel_Registration() {

        return sqLiteDatabase.delete("Hotel_registration", null, null);
    }
}
