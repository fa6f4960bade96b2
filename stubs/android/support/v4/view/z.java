/* Stand-in: support-v4's PagerAdapter under its short name; each short method stands for the one it hands on to. */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class z extends PagerAdapter {

    public abstract int a();

    public abstract Object a(ViewGroup container, int position);

    public abstract void a(ViewGroup container, Object object);

    public abstract boolean a(View view, Object object);

    @Override
    public final int getCount() {
        return a();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return a(container, position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        a(container, object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return a(view, object);
    }
}
