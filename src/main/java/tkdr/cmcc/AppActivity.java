package tkdr.cmcc;

import org.briviro.core.BriviroActivity;

/**
 * Adds nothing of its own. All behaviour comes from BriviroActivity.
 */
public class AppActivity extends BriviroActivity {
}
