// Stand-in for J2ME's javax.microedition.media.Player (MMAPI); Manager makes silent ones.
package javax.microedition.media;

public interface Player extends Controllable {
	int UNREALIZED = 100, REALIZED = 200, PREFETCHED = 300, STARTED = 400, CLOSED = 0;

	void realize() throws MediaException;

	void prefetch() throws MediaException;

	void start() throws MediaException;

	void stop() throws MediaException;

	void close();

	void setLoopCount(int count);

	int getState();
}
