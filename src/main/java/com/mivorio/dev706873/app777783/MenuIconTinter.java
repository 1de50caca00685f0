package com.mivorio.dev706873.app777783;

import android.graphics.drawable.Drawable;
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
                icon = android.support.v4.graphics.drawable.DrawableCompat.wrap(icon);
                // Mutating first keeps the tint from reaching other drawables that share this
                // icon's state.
                android.support.v4.graphics.drawable.DrawableCompat.setTint(icon.mutate(), color);
                item.setIcon(icon);
            }
        }
    }
}
