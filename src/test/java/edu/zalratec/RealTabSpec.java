package edu.zalratec;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** In place of Robolectric's TabSpec shadow, so that the real TabHost gets real tabs. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
