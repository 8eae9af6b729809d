// Stand-in for the Briviro runtime's message bus: messages go synchronously to every consumer.
package org.briviro.core;

import android.os.Message;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageManager {
	public interface MessageConsumer {
		/** True when the consumer handled the message. */
		boolean consume(Message msg);
	}

	private static final Map<Integer, String> names = new ConcurrentHashMap<Integer, String>();
	private static final List<MessageConsumer> consumers = new CopyOnWriteArrayList<MessageConsumer>();

	private MessageManager() {
	}

	public static void registerMessage(int what, String name) {
		names.put(what, name);
	}

	public static void addConsumer(MessageConsumer consumer) {
		consumers.add(consumer);
	}

	/** The runtime drops a plug-in's consumer when its activity goes. */
	public static void removeConsumer(MessageConsumer consumer) {
		consumers.remove(consumer);
	}

	/** Hands a Message (what, obj) to each consumer in turn, on the calling thread. */
	public static void sendMessage(int what, Object obj) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;
		for (MessageConsumer consumer : consumers) {
			consumer.consume(msg);
		}
	}
}
