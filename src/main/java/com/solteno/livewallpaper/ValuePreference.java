package com.solteno.livewallpaper;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

/**
 * A Preference that holds a string value, stores it on every set, and can let a ValueBinder draw
 * it into the row view. The first value comes from storage or from the declared default. Each
 * setValue calls notifyChanged, so the row is bound again and the binder sees the new text.
 */
public class ValuePreference extends Preference {

	  protected ValueBinder binder;
	  protected String value;

	  public ValuePreference(Context context) {
	    super(context);
	  }

	  public ValuePreference(Context context, AttributeSet attributeSet) {
	    super(context, attributeSet);
	  }

	  public ValuePreference(Context context, AttributeSet attributeSet, int defStyle) {
	    super(context, attributeSet, defStyle);
	  }

	  public final String getValue() {
	    return value;
	  }

	  public final void setValue(String value) {
	    this.value = value;
	    // persistString only writes when the preference is persistent and has a key.
	    persistString(value);
	    notifyChanged();
	  }

	  public final void setValueBinder(ValueBinder binder) {
	    this.binder = binder;
	  }

	  @Override
	  protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
	     super.onSetInitialValue(restoreValue, defaultValue);
	     // restoreValue is false when nothing is stored yet, so the default is applied and written
	     // to storage.
	     if (!restoreValue) {
	       setValue((String) defaultValue);
	     } else {
	       setValue(getPersistedString((String) defaultValue));
	     }
	  }

	  @Override
	  protected void onBindView(View view) {
	    super.onBindView(view);
	    // With no binder, the row shows only the standard preference layout.
	    if (binder != null) {
	      binder.bindView(view, value);
	    }
	  }

	  public interface ValueBinder {
	    public void bindView(View view, String value);
	  }
	}
