/*
 * Contract for supplying an array of class names, looked up through a Context.
 */
package com.mivorio.dev706873.app777783;

import android.content.Context;

public interface ClassNamesProvider {
    String[] getClassNamesArray(Context context);
}
