// Stand-in for com.devs:vectorchildfinder (not served by the registry): only the members the app uses
// (GradiantBackground declares a VectorDrawableCompat.VFullPath field).
package com.devs.vectorchildfinder;

public class VectorDrawableCompat {
    /** One path of a vector drawable. */
    public static class VFullPath {
    }
}
