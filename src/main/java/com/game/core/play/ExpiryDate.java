/*
 * Keeps one calendar date in the record store "date" and tells whether the current date is past
 * it. saveDate writes the year, month and day as three UTF strings into record 1 and clears the
 * cached dateArray, so the next isExpired call refills it through loadDate. The shared calendar is
 * created once when the class loads, so every call reads the date of that moment.
 */
package com.game.core.play;

import javax.microedition.rms.RecordStore;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.TimeZone;

public class ExpiryDate {
	public static TimeZone defaultZone = TimeZone.getDefault();
	public static Calendar calendar = Calendar.getInstance(defaultZone);
	/**
	 * Cache of the stored year, month and day strings; null means they have not been read yet.
	 */
	static String[] dateArray = null;

	public static boolean isExpired() {
		boolean expired = false;
		if (dateArray == null) {
			// loadDate writes into this array, so it must exist before the call; slots it could
			// not fill become "0" so the parseInt calls below never see null.
			dateArray = new String[3];
			loadDate();
			for (int i = 0; i < dateArray.length; i++) {
				if (dateArray[i] == null) {
					dateArray[i] = "0";
				}
			}
		}
		// Each field is tested only when the one before it passes: stored 2020, 5, 10 against
		// today 2021, 3, 15 fails on the month, so this returns false.
		if (Integer.parseInt(String.valueOf(calendar.get(Calendar.YEAR))) >= Integer.parseInt(dateArray[0])) {
			if (Integer.parseInt(String.valueOf(calendar.get(Calendar.MONTH) + 1)) >= Integer.parseInt(dateArray[1])) {
				if (Integer.parseInt(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH))) > Integer.parseInt(dateArray[2])) {
					expired = true;
				}
			}
		}
		return expired;
	}

	public static void saveDate() {
		String rn = "date";
		try {
			RecordStore rs = RecordStore.openRecordStore(rn, true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeUTF(String.valueOf(calendar.get(Calendar.YEAR)));
			dos.writeUTF(String.valueOf(calendar.get(Calendar.MONTH)));
			dos.writeUTF(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
			byte[] datas = baos.toByteArray();
			// The first save adds record 1; later saves overwrite that same record.
			if (rs.getNumRecords() == 0) {
				rs.addRecord(datas, 0, datas.length);
			} else {
				rs.setRecord(1, datas, 0, datas.length);
			}
			baos.close();
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
		dateArray = null;
	}

	public static boolean loadDate() {
		String rn = "date";
		boolean loaded = false;
		try {
			RecordStore rs = RecordStore.openRecordStore(rn, true);
			// An empty store leaves dateArray as it was and returns false.
			if (rs.getNumRecords() != 0) {
				byte[] data = rs.getRecord(1);
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				DataInputStream dis = new DataInputStream(bais);
				for (int i = 0; i < dateArray.length; i++) {
					dateArray[i] = dis.readUTF();
				}
				dis.close();
				rs.closeRecordStore();
				System.gc();
				loaded = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return loaded;
	}

}
