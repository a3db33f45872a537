package com.hy.picker.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parcel write and read tool.
 */
public class ParcelUtils {

	/**
	 * Only NON_SEPARATOR is read in this class.
	 */
	public static final int EXIST_SEPARATOR = 1;
	/**
	 * Written in place of a null Date or number, and passed as the flags argument to
	 * writeParcelable.
	 */
	public static final int NON_SEPARATOR = 0;

	/**
	 * Restore data from a Parcel class.
	 * 
	 * @param in
	 *            Parcel
	 * @return String.
	 */
	public static String readFromParcel(Parcel in) {

		String data = in.readString();

		return data;
	}

	/**
	 * Save data to a Parcel class.
	 * 
	 * @param out
	 *            Parcel
	 * @param data
	 *            String
	 */
	public static void writeToParcel(Parcel out, String data) {
		out.writeString(data);
	}

	/**
	 * 保存 {@link java.util.Map } to a Parcel class.
	 * 
	 * @param out
	 *            Parcel
	 * @param map
	 *            Map
	 */
	@SuppressWarnings("unchecked")
	public static void writeToParcel(Parcel out, Map map) {
		out.writeMap(map);
	}

	/**
	 * @see java.util.Map
	 * @param in
	 *            Parcel
	 * @return Map
	 */
	@SuppressWarnings("unchecked")
	public static Map readMapFromParcel(Parcel in) {

		return in.readHashMap(HashMap.class.getClassLoader());
	}

	/**
	 * 保存 {@link java.util.Date } to a Parcel class.
	 * 
	 * @param out
	 *            Parcel
	 * @param date
	 *            Date
	 */
	public static void writeToParcel(Parcel out, Date date) {

		// A null date is written as 0, and the reader turns 0 back into null, so a Date at epoch 0
		// also reads back as null.
		out.writeLong(date != null ? date.getTime() : NON_SEPARATOR);
	}

	/**
	 * @see java.util.Date
	 * @param in
	 *            Parcel
	 * @return Date, or null if 0 was written
	 */
	public static Date readDateFromParcel(Parcel in) {
		long time = in.readLong();
		return time != NON_SEPARATOR ? new Date(time) : null;
	}

	/**
	 * Save {@link java.lang.Integer } to a Parcel class.
	 * 
	 * @param out
	 *            Parcel
	 * @param data
	 *            Integer
	 */
	public static void writeToParcel(Parcel out, Integer data) {
		// A null Integer is written as 0 and reads back as 0, so the reader cannot tell null from
		// zero. The Long, Double and Float writers below follow the same rule.
		out.writeInt(data != null ? data : NON_SEPARATOR);
	}

	/**
	 * @see java.lang.Integer
	 * @param in
	 *            Parcel
	 * @return Integer
	 */
	public static Integer readIntFromParcel(Parcel in) {
		// Boxed from a primitive read, so this never returns null.
		return in.readInt();
	}

	/**
	 * Save {@link java.lang.Long } to a Parcel class.
	 * 
	 * @param out
	 *            Parcel
	 * @param data
	 *            Long
	 */
	public static void writeToParcel(Parcel out, Long data) {
		out.writeLong(data != null ? data : NON_SEPARATOR);
	}

	/**
	 * @see java.lang.Long
	 * @param in
	 *            Parcel
	 * @return Long
	 */
	public static Long readLongFromParcel(Parcel in) {
		return in.readLong();
	}

	/**
	 * 保存 {@link java.lang.Double } to a Parcel class.
	 * 
	 * @param out
	 *            Parcel
	 * @param data
	 *            Double
	 */
	public static void writeToParcel(Parcel out, Double data) {
		out.writeDouble(data != null ? data : NON_SEPARATOR);
	}

	/**
	 * Read {@link java.lang.Double } from a Parcel class.
	 * 
	 * @param in
	 *            Parcel
	 * @return Double.
	 */
	public static Double readDoubleFromParcel(Parcel in) {
		return in.readDouble();
	}

	/**
	 * 保存 {@link java.lang.Float } to a Parcel class.
	 * 
	 * @param out
	 *            Parcel
	 * @param data
	 *            Float
	 */
	public static void writeToParcel(Parcel out, Float data) {
		out.writeFloat(data != null ? data : NON_SEPARATOR);
	}

	/**
	 * Read {@link java.lang.Float } from a Parcel class.
	 * 
	 * @param in
	 *            Parcel
	 * @return Float.
	 */
	public static Float readFloatFromParcel(Parcel in) {
		return in.readFloat();
	}

	/**
	 * 保存 {@link android.os.Parcelable } to a Parcel class.
	 * 
	 * @param out
	 *            Parcel
	 * @param data
	 *            Parcelable
	 */
	public static <T extends Parcelable> void writeToParcel(Parcel out, T data) {
		// Writes the class name before the contents; readFromParcel(Parcel, Class) relies on that
		// name to rebuild the object.
		out.writeParcelable(data, NON_SEPARATOR);
	}

	/**
	 * 读取在 { @code writeToParcel(Parcel out, T data) }中写入的
	 * {@link android.os.Parcelable }对象.
	 * 
	 * @param in
	 *            Parcel
	 * @param clz
	 *            Class
	 * @return &lt;T extends Parcelable&gt; T
	 */
	public static <T extends Parcelable> T readFromParcel(Parcel in,
			Class<T> clz) {
		// Returns null if null was written. The class must come from the loader of clz.
		return in.readParcelable(clz.getClassLoader());
	}

	/**
	 * 保存 {@link java.util.List }集合 to a Parcel class.
	 * 
	 * @param out
	 *            Parcel
	 * @param data
	 *            List
	 */
	@SuppressWarnings("unchecked")
	public static <T extends List<?>> void writeToParcel(Parcel out, T data) {
		out.writeList(data);
	}

	/**
	 * 读取在 { @code writeToParcel(Parcel out, List<T> data) }中写入的
	 * 对象列表.
	 * 
	 * @param in
	 *            Parcel
	 * @param clz
	 *            Class
	 * @return List&lt;T&gt;
	 */
	public static <T> ArrayList<T> readListFromParcel(Parcel in,
			Class<T> clz) {
		// Every element is resolved through the loader of clz, so all elements must be loadable by
		// it.
		return in.readArrayList(clz.getClassLoader());
	}

	public static void writeListToParcel(Parcel out,
                                         List<?> data) {
		out.writeList(data);
	}

	/**
	 * 将 byte[] 转换为 {@link android.os.Parcelable Parcelable} 对象.
	 * @param data byte[]
	 * @param clz {@link java.lang.Class Class }
	 * @return &lt;T extends Parcelable&gt; T, or null if data is null or empty
	 */
	public static <T extends Parcelable> T bytesToParcelable(byte[] data,
				Class<T> clz){
		// Null or empty input returns null without touching a Parcel.
		if (data != null && data.length != 0) {
			Parcel mParcel = Parcel.obtain();
			mParcel.unmarshall(data, 0, data.length);
			// unmarshall leaves the position at the end of the data; without rewinding, the read
			// below would find nothing.
			mParcel.setDataPosition(0);

			Parcelable rst = readFromParcel(mParcel, clz);
			// The object has already been built, so the Parcel can go back to the pool.
			mParcel.recycle();

			// Unchecked cast; a ClassCastException can surface at the caller if the bytes hold
			// another Parcelable type.
			return (T) rst; // conversion to < T style .
		}
		return null;
	}

	/**
	 * Parcelable to byte[]
	 * @param data {@link android.os.Parcelable Parcelable}
	 * @return byte[]
	 */
	public static byte[] parcelableToByte(Parcelable data){
		if(data == null){
			return null;
		}
		Parcel mParcel = Parcel.obtain();
		// Produces the layout that bytesToParcelable reads: class name first, then contents.
		writeToParcel(mParcel, data);
		byte[] bytes = mParcel.marshall();
		mParcel.recycle();
		return bytes;
	}

	/**
	 * bytes to List&lt;T extends Parcelable&gt;
	 * @param data byte[]
	 * @param clz Parcelable implements class. e.g. Item.class
	 * @return List&lt;T extends Parcelable&gt;, or null if data is null or empty
	 */
	public static <T extends Parcelable> List<T> bytesToParcelableList(byte[] data,
																	 Class<T> clz){
		if (data != null && data.length != 0) {
			Parcel mParcel = Parcel.obtain();
			mParcel.unmarshall(data, 0, data.length);
			mParcel.setDataPosition(0);

			List<T> rst = readListFromParcel(mParcel, clz);
			mParcel.recycle();

			return rst;
		}
		return null;
	}

	/**
	 * List&lt;T extends Parcelable&gt; data to byte[]
	 * @param data List&lt;T extends Parcelable&gt;
	 * @return byte[]
	 */
	public static byte[] parcelableListToByte(List<? extends Parcelable> data){
		if(data == null){
			return null;
		}
		Parcel mParcel = Parcel.obtain();
		// Produces the layout that bytesToParcelableList reads with readArrayList.
		writeListToParcel(mParcel, data);
		byte[] bytes = mParcel.marshall();
		mParcel.recycle();
		return bytes;
	}
}
