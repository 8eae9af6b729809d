/*
 * Keeps one shared set of payment items, first built from the bundled payment.properties file and
 * then replaced by state saved in the record store named Payment. The constructor parses the
 * config before loading, so itemCount and the items array exist when record i fills slot i-1.
 * After a successful send, the send thread updates that item's counters and calls save to write
 * every item back. The static totals read the singleton directly, so getInstance must have run
 * first.
 */
package com.game.core.payment;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.enhance.MIDPHelper;

public class PaymentManager {
	protected static PaymentManager instance;
	protected int itemCount = 0;
	PaymentItem[] items;
	PaymentListener listener;
	/**payment config name*/
	private final String TYPE = "TYPE",
		portKey="PORT",
		codeKey="CODE",
		NAME="NAME",
		contextKey="CONTEXT",
		priceKey="PRICE",
		payTimesKey="PAYTIMES";

public static int totalAmountOf(PaymentItem item) {
	return item.getTotalAmount();
}
public static int remainingOf(PaymentItem item) {
	return item.getRemaining();
}
public static int totalAmount() {
	int total = 0;
	for (int i = 0; i < instance.itemCount; i++) {
		total += instance.getItem(i).getTotalAmount();
	}
	return total;
}
public static PaymentManager getInstance() throws Exception {
	if (instance == null)
		instance = new PaymentManager();
	return instance;
}

/**
 * Unlimited items report -1 here, e.g. one item with 3 remaining plus one unlimited item sums to
 * 2.
 */
public static int totalRemaining() {
	int total = 0;
	for (int i = 0; i < instance.itemCount; i++) {
		total += instance.getItem(i).getRemaining();
	}
	return total;
}

	/**
	 * load depends on the array that parseConfig builds, and overrides the configured items only
	 * when saved records exist.
	 */
	private PaymentManager() throws Exception {
		parseConfig();
		load();
	}

private void parseConfig() throws Exception{
	DataInputStream is0 = null;
    byte[] buf ;
try{
    try {
		is0 = new DataInputStream(MIDPHelper.c(getClass(), "/payment/payment.properties"));
		buf = new byte[is0.available()];
		is0.read(buf, 0, buf.length);
	 } catch (Exception e) {
		throw new Exception("必须有/res/payment/payment.properties文件");
		}
}finally{
	if(is0!=null)
		try {
			is0.close();
		} catch (Exception e1) {
			}
	System.gc();
}
	
	if(buf!=null){
		// 获得总默认设置个数
		String config = new String(buf,"UTF-8");
		// 验证格式
		if (config.indexOf("NUM=") == -1) {
				throw new Exception("必须在payment.properties" + "第一行说明短代个数 例如NUM=2");
		}
		try {
		    // The count is read from offset 4 up to the first newline, so NUM= must open the file;
		    // "NUM=2\n" gives 2.
		    int i = "NUM=".length();
			int endSpace = config.indexOf('\n', i);
			String num = config.substring(i, endSpace).trim();
			this.itemCount = Integer.parseInt(num);
			// 分配空间
			this.items = new PaymentItem[this.itemCount];
			// 获取配置信息
			for (int j = 0; j < this.items.length; j++) {
				// 找到该节点
				String in = "index" + j;
				in = extractBlock(config, in);
				// 对默认项检测
				String paytimes = this.extractValue(in, this.payTimesKey);
				// A missing PAYTIMES becomes -1, which the items treat as unlimited uses.
				if (paytimes == null) {
					paytimes = "-1";
				}
				// 构造
				if(this.extractValue(in, TYPE).equals("SMS")){
					// Only TYPE SMS builds an item; any other type leaves its slot null.
					this.items[j] = new SmsPaymentItem(
						this.extractValue(in,TYPE),
						this.extractValue(in,this.portKey),
					this.extractValue(in, this.codeKey),
					this.extractValue(in, this.NAME),
					this.extractValue(in, this.contextKey),
					paytimes,
					this.extractValue(in, this.priceKey));
				}
			}
		   } catch (NumberFormatException e) {
				throw new NumberFormatException("NUM=后面必须为数字");
		}
	}
}

/*
 * 取出 <types> 与 </types> 之间的内容
 */
private String extractBlock(String text, String types) throws Exception{
	// Returns the text between <types> and </types>, e.g. index0 gives everything inside
	// <index0>...</index0>; any failure is rethrown as one parse exception.
	try{
		String begin = "<"+types+">";
		String end= "</"+types+">";
		int begintext = text.indexOf(begin);
		begintext+=begin.length();
		int endtext =  text.indexOf(end)	;
		if(endtext==-1||begintext==-1){
			throw new Exception("parse err!!!"+"namespace not found");
		}
		return text.substring(begintext,endtext);
	}catch(Exception e){
		throw new Exception("parse exception!!!"+e);
	}
}

/*
 * 获取单个短代配置
 */
private String extractValue(String absolutePath, String value) {
	// Takes the first match of the key, skips it and one separator character, and returns the
	// trimmed text up to the next newline, so "PRICE=200\n" gives "200"; an absent key returns
	// null.
	String result = null;
	try {
		int start = absolutePath.indexOf(value);
		if (start <= -1) {
			return result;
		}
		start += value.length() + 1;
		int end = absolutePath.indexOf('\n', start);
		result = absolutePath.substring(start, end);

	} catch (RuntimeException e) {
	}
	result = result.trim();
	return result;
}

	public void setListener(PaymentListener listener) {
		this.listener = listener;
	}

	public PaymentItem getItem(int index) {
		return items[index];
	}

	/**
	 * Returns false on an empty store, leaving the configured items in place.
	 */
	public boolean load() {
		boolean retValue;
		try {
			RecordStore store = RecordStore.openRecordStore("Payment",true);
			if (store.getNumRecords() == 0)
				retValue = false;
			else {
				for (int i = 1; i <= itemCount; i++) {
					byte[] data = store.getRecord(i);
					DataInputStream ds = new DataInputStream(new ByteArrayInputStream(data));
					String type = ds.readUTF();
					if (type.equals("SMS")) {
						// The record's leading UTF type picks the class. The placeholder takes "0"
						// strings because the constructor parses them, and restore then rereads
						// the whole record.
						items[i - 1] = new SmsPaymentItem(null,null,null,null,null,"0","0");
						items[i - 1].restore(data);
					}
					ds.close();
				}
				store.closeRecordStore();
				System.gc();
				retValue = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			retValue = false;
		}
		return retValue;
	}

	public PaymentListener getListener() {
		return listener;
	}

	public void save() {
		try {
			RecordStore store = RecordStore.openRecordStore("Payment",true);
			byte[] buffer = new byte[1];
			// setRecord needs ids 1..itemCount to exist, so one-byte records are added first and
			// then overwritten by each item's bytes.
			while (store.getNumRecords() < itemCount) {
				store.addRecord(buffer, 0, buffer.length);
			}
			for (int i = 1; i <= itemCount; i++) {
				PaymentItem item = getItem(i - 1);
				byte[] data = item.toByteArray();
				store.setRecord(i, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
