/* Stand-in: support-v4's Fragment under its short name. */
package android.support.v4.b;

import android.support.v4.app.Fragment;

public class n extends Fragment {
}
