package tkdr.cmcc;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
