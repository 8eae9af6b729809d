// Stand-in for J2ME's javax.microedition.rms.RecordStore: records numbered from 1, each store kept
// in a file under the app's files folder (Platform.filesDir), written through on every change.
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.enhance.Platform;

public class RecordStore {
	/** Open stores by file, so that every opener of one store shares its records. */
	private static final Map<String, RecordStore> stores = new HashMap<String, RecordStore>();

	private final File file;
	/** Record n is records.get(n - 1). */
	private final List<byte[]> records = new ArrayList<byte[]>();
	private int openCount;

	private RecordStore(File file) {
		this.file = file;
	}

	public static RecordStore openRecordStore(String recordStoreName, boolean createIfNecessary) {
		File file;
		try {
			// The name is not checked against MIDP's limit of 1 to 32 characters, where MIDP
			// throws IllegalArgumentException.
			file = new File(Platform.get().filesDir(), "rms-" + URLEncoder.encode(recordStoreName, "UTF-8"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (!createIfNecessary && !file.exists()) {
			// MIDP throws RecordStoreNotFoundException here; this stub throws
			// IllegalArgumentException instead.
			throw new IllegalArgumentException("no record store " + recordStoreName);
		}
		synchronized (stores) {
			RecordStore store = stores.get(file.getPath());
			if (store == null) {
				store = new RecordStore(file);
				stores.put(file.getPath(), store);
			}
			store.load();
			return store;
		}
	}

	public synchronized int getNumRecords() {
		checkOpen();
		return records.size();
	}

	/** A copy of the record; null when it holds no bytes. */
	public synchronized byte[] getRecord(int recordId) {
		checkOpen();
		byte[] data = records.get(index(recordId));
		return data.length == 0 ? null : data.clone();
	}

	/** Returns the new record's id. */
	public synchronized int addRecord(byte[] data, int offset, int numBytes) {
		checkOpen();
		records.add(copy(data, offset, numBytes));
		save();
		return records.size();
	}

	public synchronized void setRecord(int recordId, byte[] newData, int offset, int numBytes) {
		checkOpen();
		records.set(index(recordId), copy(newData, offset, numBytes));
		save();
	}

	public synchronized void closeRecordStore() {
		checkOpen();
		openCount--;
	}

	/** (Re)reads the file, which holds every change made, and counts one more opener. */
	private synchronized void load() {
		records.clear();
		if (file.exists()) {
			try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
				int count = in.readInt();
				for (int i = 0; i < count; i++) {
					byte[] data = new byte[in.readInt()];
					in.readFully(data);
					records.add(data);
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		openCount++;
	}

	private void save() {
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(records.size());
			for (byte[] data : records) {
				out.writeInt(data.length);
				out.write(data);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void checkOpen() {
		if (openCount <= 0) {
			// MIDP throws RecordStoreNotOpenException for a closed store; here it is
			// IllegalStateException.
			throw new IllegalStateException("record store not open");
		}
	}

	private int index(int recordId) {
		if (recordId < 1 || recordId > records.size()) {
			// MIDP throws InvalidRecordIDException for such an id; here it is
			// IllegalArgumentException.
			throw new IllegalArgumentException("invalid record id " + recordId);
		}
		return recordId - 1;
	}

	private static byte[] copy(byte[] data, int offset, int numBytes) {
		byte[] copy = new byte[numBytes];
		if (numBytes > 0) {
			System.arraycopy(data, offset, copy, 0, numBytes);
		}
		return copy;
	}
}
