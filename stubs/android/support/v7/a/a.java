/* Stand-in: the support library's ActionBar under its short name; hands on to the framework's action bar. */
package android.support.v7.a;

import android.app.ActionBar;

public final class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Shows the up arrow. */
    public void a(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
