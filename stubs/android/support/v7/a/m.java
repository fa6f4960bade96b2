/* Stand-in: the support library's action-bar activity (AppCompatActivity) under its short name; the activity
 * and its fragments are support-v4's FragmentActivity, the action bar is the framework's. */
package android.support.v7.a;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.b.n;

public class m extends FragmentActivity {

    /** The delegate, which is this activity itself. */
    public final m e() {
        return this;
    }

    /** The action bar, or null when the window has none. */
    public final a a() {
        ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new a(actionBar);
    }

    public final Fragments d() {
        return new Fragments(getSupportFragmentManager());
    }

    /** The fragment manager. */
    public static final class Fragments {
        private final FragmentManager manager;

        Fragments(FragmentManager manager) {
            this.manager = manager;
        }

        public n a(String tag) {
            return (n) manager.findFragmentByTag(tag);
        }

        public Transaction a() {
            return new Transaction(manager.beginTransaction());
        }
    }

    /** A fragment transaction; fragments go into the activity's content view. */
    public static final class Transaction {
        private final FragmentTransaction transaction;

        Transaction(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        public Transaction a(n fragment, String tag) {
            transaction.replace(android.R.id.content, fragment, tag);
            return this;
        }

        public int a() {
            return transaction.commit();
        }
    }
}
