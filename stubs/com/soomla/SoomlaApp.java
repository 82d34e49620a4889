/*
 * Stand-in for the Soomla billing framework's application class: a plain Application (billing is not
 * rebuilt here).
 */
package com.soomla;

import android.app.Application;

public class SoomlaApp extends Application {
}
