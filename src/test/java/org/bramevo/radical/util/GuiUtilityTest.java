/*
 * Checks that positionWindow places a 101×51 component at each compass constant, and at the
 * top-left corner for an unknown code, both on the screen and inside a given rectangle.
 */
package org.bramevo.radical.util;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JPanel;

import org.junit.Test;

public class GuiUtilityTest
{
    /**
     * A code expected to match no constant. The expected rows place it at the top-left corner.
     */
    private static final int UNKNOWN = 99;

    @Test
    public void positionsOnScreen()
    {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // w and h are the free space left by the component. For a 1920×1080 screen, w is 1819 and
        // h is 1029, so CENTER lands at (909, 514) after integer halving.
        int w = screen.width - 101;
        int h = screen.height - 51;
        int[][] expected = {
            {GuiUtility.CENTER, w / 2, h / 2},
            {GuiUtility.NORTH, w / 2, 0},
            {GuiUtility.NORTHWEST, 0, 0},
            {GuiUtility.NORTHEAST, w, 0},
            {GuiUtility.SOUTH, w / 2, h},
            {GuiUtility.SOUTHWEST, 0, h},
            {GuiUtility.SOUTHEAST, w, h},
            {GuiUtility.WEST, 0, h / 2},
            {GuiUtility.EAST, w, h / 2},
            {UNKNOWN, 0, 0} };
        JPanel window = new JPanel();
        window.setSize(101, 51);
        for (int[] row : expected)
        {
            GuiUtility.positionWindow(window, row[0]);
            assertEquals("pos " + row[0], new Point(row[1], row[2]), window.getLocation());
        }
    }

    @Test
    public void positionsInsideBounds()
    {
        Rectangle bounds = new Rectangle(100, 200, 400, 300);
        // For x 100, y 200, width 400 and height 300: CENTER is (100 + 299/2, 200 + 249/2) = (249,
        // 324), and EAST is 100 + 299 = 399.
        int[][] expected = {
            {GuiUtility.CENTER, 249, 324},
            {GuiUtility.NORTH, 249, 200},
            {GuiUtility.NORTHWEST, 100, 200},
            {GuiUtility.NORTHEAST, 399, 200},
            {GuiUtility.SOUTH, 249, 449},
            {GuiUtility.SOUTHWEST, 100, 449},
            {GuiUtility.SOUTHEAST, 399, 449},
            {GuiUtility.WEST, 100, 324},
            {GuiUtility.EAST, 399, 324},
            {UNKNOWN, 100, 200} };
        JPanel window = new JPanel();
        window.setSize(101, 51);
        for (int[] row : expected)
        {
            GuiUtility.positionWindow(window, bounds, row[0]);
            assertEquals("pos " + row[0], new Point(row[1], row[2]), window.getLocation());
        }
    }
}
