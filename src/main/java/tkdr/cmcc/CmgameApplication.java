/*
 * Loads a native library as soon as the application object is created.
 */
package tkdr.cmcc;

import android.app.Application;

public class CmgameApplication extends Application {
  @Override
  public void onCreate() {
    System.loadLibrary("megjb");
  }
}
