/*
 * Tints a menu item's icon in place. It does nothing when the item or its icon is null.
 */
package com.mivorio.dev706873.app777783;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter
{
    public static void tintMenuIcon(MenuItem item, int color)
    {
        if (item != null)
        {
            Drawable icon = item.getIcon();
            if (icon != null)
            {
                // Wrapping and then mutating keeps the tint off the drawable state that other
                // users of the same icon share.
                icon = DrawableCompat.wrap(icon);
                DrawableCompat.setTint(icon.mutate(), color);
                item.setIcon(icon);
            }
        }
    }
}
