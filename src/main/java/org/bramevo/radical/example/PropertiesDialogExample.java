/*
 * Opens a PropertiesDialog on a new button, named "pressButton" and centred on the screen. Once
 * setVisible returns, it prints whether Okay was chosen, the instance name and member flag from
 * the dialog, each recorded setter call, and the button's text, so the printed calls can be
 * compared with the button's state.
 */
package org.bramevo.radical.example;

import java.util.Iterator;

import javax.swing.JButton;

import org.bramevo.radical.MethodInvocation;
import org.bramevo.radical.dialog.PropertiesDialog;
import org.bramevo.radical.util.GuiUtility;

/**
 * Edits a button's properties in a PropertiesDialog centred on the screen, then prints what the
 * dialog reports.
 */
public class PropertiesDialogExample
{
    public static void main(String[] args)
    {
        JButton button = new JButton("Press me");
        PropertiesDialog dialog =
            new PropertiesDialog(null, "pressButton", true, button);
        GuiUtility.positionWindow(dialog, GuiUtility.CENTER);
        dialog.setVisible(true);

        System.out.println("okay: " + dialog.isOkay());
        System.out.println("name: " + dialog.getName());
        System.out.println("member: " + dialog.isMember());
        // Each entry is a MethodInvocation, printed as the setter's name with the value that was
        // passed to it.
        for (Iterator i = dialog.getInvocationList().iterator(); i.hasNext();)
        {
            MethodInvocation invocation = (MethodInvocation) i.next();
            System.out.println("called: " + invocation.getMethod().getName()
                + "(" + invocation.getValue() + ")");
        }
        System.out.println("button text: " + button.getText());
    }
}
