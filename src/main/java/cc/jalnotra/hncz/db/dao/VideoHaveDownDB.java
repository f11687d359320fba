/*
 * Opens the downloaded-courses database through Cupboard. A static block runs once when the class
 * loads. It installs a process-wide Cupboard instance with annotation support and a converter that
 * stores List fields as JSON text, then registers the two entity classes. onCreate and onUpgrade
 * create or upgrade tables for every registered entity, so the setup has to happen before the
 * helper opens the database.
 */
package cc.jalnotra.hncz.db.dao;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cc.jalnotra.hncz.data.MyClassListInfo;
import cc.jalnotra.hncz.data.UserStudyInfoList;
import cc.jalnotra.hncz.json.GsonFactory;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.CupboardBuilder;
import nl.qbusict.cupboard.CupboardFactory;
import nl.qbusict.cupboard.convert.EntityConverter;
import nl.qbusict.cupboard.convert.FieldConverter;
import nl.qbusict.cupboard.convert.FieldConverterFactory;

/**
 * Cupboard database of downloaded courses: one table per bean, MyClassListInfo and
 * UserStudyInfoList. Cupboard maps no List fields, so a List (the NodeList) is kept as Gson JSON.
 */
public class VideoHaveDownDB extends SQLiteOpenHelper {

	public static final int DB_VERSION = 1;
	public static final String DB_NAME = "videohavedown.db";

	static {
		// setCupboard replaces the shared instance that cupboard() returns, so the registrations
		// below land on this configured instance.
		CupboardFactory.setCupboard(new CupboardBuilder().useAnnotations().registerFieldConverterFactory(new FieldConverterFactory() {
			@Override
			public FieldConverter<?> create(Cupboard cupboard, final Type type) {
				// Returning null leaves every other field type to Cupboard's own converters; only
				// a parameterized java.util.List gets the JSON converter.
				if (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != List.class) {
					return null;
				}
				return new FieldConverter<Object>() {
					@Override
					public Object fromCursorValue(Cursor cursor, int columnIndex) {
						// type is the field's full generic type, so Gson rebuilds typed list
						// elements rather than generic maps.
						return GsonFactory.getGsonInstance().fromJson(cursor.getString(columnIndex), type);
					}

					@Override
					public void toContentValue(Object value, String key, ContentValues values) {
						values.put(key, GsonFactory.getGsonInstance().toJson(value));
					}

					@Override
					public EntityConverter.ColumnType getColumnType() {
						return EntityConverter.ColumnType.TEXT;
					}
				};
			}
		}).build());
		// Registration must come after setCupboard; otherwise the entities would be registered on
		// the default instance, which lacks the List converter.
		cupboard().register(MyClassListInfo.class);
		cupboard().register(UserStudyInfoList.class);
	}

	public VideoHaveDownDB(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		cupboard().withDatabase(db).createTables();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Cupboard's upgradeTables creates missing tables and adds missing columns for the
		// registered entities.
		cupboard().withDatabase(db).upgradeTables();
	}
}
