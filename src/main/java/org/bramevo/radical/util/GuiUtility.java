/*
 * Moves a window to one of nine anchor points, either on the whole screen or inside a given
 * rectangle. The position codes are the int constants below; each branch computes the window's
 * top-left corner from the area size minus the window's current size, so the window should already
 * be sized, for example packed, before the call. A code outside the nine leaves the corner at the
 * area's origin.
 */
package org.bramevo.radical.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;

public class GuiUtility
{
    public static final int CENTER = 0;
    public static final int NORTH = 1;
    public static final int NORTHWEST = 2;
    public static final int NORTHEAST = 3;
    public static final int SOUTH = 4;
    public static final int SOUTHWEST = 5;
    public static final int SOUTHEAST = 6;
    public static final int WEST = 7;
    public static final int EAST = 8;

    /**
     * Screen size is read once, on the first screen-based call, and cached; -1 marks it unread, so
     * later resolution changes are not picked up.
     */
    private static int screenWidth = -1;
    private static int screenHeight = -1;

    public static void positionWindow(Component window, int pos)
    {
        if (screenWidth == -1)
        {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension dim = toolkit.getScreenSize();
            screenWidth = dim.width;
            screenHeight = dim.height;
        }

        int x = 0;
        int y = 0;

        if (pos == CENTER)
        {
            // Centring halves the leftover space with integer division: a 200x100 window on a
            // 1025x768 screen goes to (412, 334). A window larger than the screen gets negative
            // coordinates.
            x = (screenWidth - window.getSize().width) / 2;
            y = (screenHeight - window.getSize().height) / 2;
        }
        else if (pos == NORTH)
        {
            x = (screenWidth - window.getSize().width) / 2;
            y = 0;
        }
        else if (pos == NORTHWEST)
        {
            x = 0;
            y = 0;
        }
        else if (pos == NORTHEAST)
        {
            x = screenWidth - window.getSize().width;
            y = 0;
        }
        else if (pos == SOUTH)
        {
            x = (screenWidth - window.getSize().width) / 2;
            y = screenHeight - window.getSize().height;
        }
        else if (pos == SOUTHWEST)
        {
            x = 0;
            y = screenHeight - window.getSize().height;
        }
        else if (pos == SOUTHEAST)
        {
            x = screenWidth - window.getSize().width;
            y = screenHeight - window.getSize().height;
        }
        else if (pos == WEST)
        {
            x = 0;
            y = (screenHeight - window.getSize().height) / 2;
        }
        else if (pos == EAST)
        {
            x = screenWidth - window.getSize().width;
            y = (screenHeight - window.getSize().height) / 2;
        }

        window.setLocation(x ,y);
    }

    public static void positionWindow(Component window, Rectangle bounds, int pos)
    {
        // Offsets are added to the rectangle's origin, so the corner is in the same coordinate
        // space as bounds: with bounds (100, 50, 400, 300) and a 200x100 window, SOUTHEAST gives
        // (300, 250).
        int x = bounds.x;
        int y = bounds.y;

        if (pos == CENTER)
        {
            x += (bounds.width - window.getSize().width) / 2;
            y += (bounds.height - window.getSize().height) / 2;
        }
        else if (pos == NORTH)
        {
            x += (bounds.width - window.getSize().width) / 2;
        }
        else if (pos == NORTHWEST)
        {
            // No changes needed for this case.
        }
        else if (pos == NORTHEAST)
        {
            x += bounds.width - window.getSize().width;
        }
        else if (pos == SOUTH)
        {
            x += (bounds.width - window.getSize().width) / 2;
            y += bounds.height - window.getSize().height;
        }
        else if (pos == SOUTHWEST)
        {
            y += bounds.height - window.getSize().height;
        }
        else if (pos == SOUTHEAST)
        {
            x += bounds.width - window.getSize().width;
            y += bounds.height - window.getSize().height;
        }
        else if (pos == WEST)
        {
            y += (bounds.height - window.getSize().height) / 2;
        }
        else if (pos == EAST)
        {
            x += bounds.width - window.getSize().width;
            y += (bounds.height - window.getSize().height) / 2;
        }

        window.setLocation(x ,y);
    }
}
