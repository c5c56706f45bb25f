package org.bramevo.radical;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Horizontal etched line across the component's whole width, centred in its height and drawn in
 * the look and feel's separator colours. Its preferred height is the line's, so the layout decides
 * the space around it.
 */
public class DividerLine extends JComponent
{
    public Dimension getPreferredSize()
    {
        // Width 0 leaves the width to the layout; height 2 fits both lines.
        return new Dimension(0, 2);
    }

    protected void paintComponent(Graphics g)
    {
        // Height 10 gives y = 4, so the lines fall on rows 4 and 5.
        int y = (getHeight() - 2) / 2;
        g.setColor(UIManager.getColor("Separator.foreground"));
        g.drawLine(0, y, getWidth() - 1, y);
        g.setColor(UIManager.getColor("Separator.background"));
        g.drawLine(0, y + 1, getWidth() - 1, y + 1);
    }
}
