/*
 * Declares an empty final class that holds no state and no behavior.
 */
package app.elrorex.android.Mvvm.utils;

public final class wacApp_ComponentTreeDeps {}
