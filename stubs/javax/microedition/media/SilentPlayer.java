// The players Manager makes (stand-in): no sound comes out. Once started with loop count n >= 1,
// a player is back to PREFETCHED when its media has played n times; with -1 it plays until stopped.
package javax.microedition.media;

import javax.microedition.enhance.Platform;
import javax.microedition.media.control.VolumeControl;

final class SilentPlayer implements Player {
	private final long durationMs;
	private int state = UNREALIZED;
	private int loopCount = 1;
	/** Media time played before the current start, and when that start was. */
	private long playedMs;
	private long startedAt;

	SilentPlayer(long durationMs) {
		this.durationMs = durationMs;
	}

	@Override
	public synchronized void realize() {
		checkOpen();
		if (state == UNREALIZED) {
			state = REALIZED;
		}
	}

	@Override
	public synchronized void prefetch() {
		checkOpen();
		if (state < PREFETCHED) {
			state = PREFETCHED;
		}
	}

	@Override
	public synchronized void start() {
		if (getState() == STARTED) {
			return;
		}
		prefetch();
		state = STARTED;
		startedAt = System.currentTimeMillis();
	}

	@Override
	public synchronized void stop() {
		checkOpen();
		if (getState() == STARTED) {
			playedMs += System.currentTimeMillis() - startedAt;
			state = PREFETCHED;
		}
	}

	@Override
	public synchronized void close() {
		state = CLOSED;
	}

	@Override
	public synchronized void setLoopCount(int count) {
		checkOpen();
		if (count == 0) {
			throw new IllegalArgumentException("loop count 0");
		}
		if (getState() == STARTED) {
			throw new IllegalStateException("started");
		}
		loopCount = count;
	}

	@Override
	public synchronized int getState() {
		if (state == STARTED && loopCount > 0
				&& playedMs + System.currentTimeMillis() - startedAt >= durationMs * loopCount) {
			state = PREFETCHED; // end of media: the next start plays from the beginning
			playedMs = 0;
		}
		return state;
	}

	/** "VolumeControl" (the music stream's volume) in any state; otherwise null. */
	@Override
	public Control getControl(String controlType) {
		// MMAPI throws IllegalStateException when the player is UNREALIZED or CLOSED, and
		// IllegalArgumentException for a null type; this stub returns a control in every state and
		// null for a null type.
		if ("VolumeControl".equals(controlType)
				|| "javax.microedition.media.control.VolumeControl".equals(controlType)) {
			return new MusicVolume();
		}
		return null;
	}

	private void checkOpen() {
		if (state == CLOSED) {
			throw new IllegalStateException("closed");
		}
	}

	/** The music stream's volume, through the Platform. */
	private static final class MusicVolume implements VolumeControl {
		@Override
		public boolean isMuted() {
			return Platform.get().musicMuted();
		}

		@Override
		public int getLevel() {
			return Platform.get().musicLevel();
		}
	}
}
