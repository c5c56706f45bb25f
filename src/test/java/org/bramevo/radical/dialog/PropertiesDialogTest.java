/*
 * Tests PropertiesDialog without showing it. Rows are found by their label text, and fields are
 * edited by setting their text and then posting an action or a focus loss straight to their
 * listeners. The tests check that edits run the bean's setters and are recorded in order, how the
 * name panel behaves, what Okay, Cancel and closing the window do, which properties get rows, and
 * that rejected, unchanged or failing edits record nothing while later edits still apply.
 */
package org.bramevo.radical.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.bramevo.radical.MethodInvocation;
import org.junit.Test;

public class PropertiesDialogTest
{
    /**
     * Each property covers one case. text and count are editable, vetoed throws
     * PropertyVetoException, and broken throws IllegalStateException. empty's getter returns null,
     * flag is boolean, readOnly has no setter and writeOnly has no getter.
     */
    public static class Bean
    {
        private String m_text = "old";
        private int m_count = 1;
        private String m_vetoed = "kept";

        public String getText() { return m_text; }
        public void setText(String text) { m_text = text; }
        public int getCount() { return m_count; }
        public void setCount(int count) { m_count = count; }
        public String getVetoed() { return m_vetoed; }
        public void setVetoed(String vetoed) throws PropertyVetoException
        {
            throw new PropertyVetoException("no", null);
        }
        public String getBroken() { return "kept"; }
        public void setBroken(String broken) { throw new IllegalStateException("broken"); }
        public String getEmpty() { return null; }
        public void setEmpty(String empty) { }
        public boolean isFlag() { return false; }
        public void setFlag(boolean flag) { }
        public String getReadOnly() { return "read"; }
        public void setWriteOnly(String value) { }
    }

    /** Finds the label or button showing this text anywhere in the container. */
    private static Component find(Container container, String text)
    {
        // Searches depth first in component order and returns the first label or button whose text
        // equals the one asked for, or null if there is none. Because text.equals is called, a
        // component with null text never matches.
        for (Component component : container.getComponents())
        {
            if ((component instanceof JLabel && text.equals(((JLabel) component).getText()))
                || (component instanceof AbstractButton
                    && text.equals(((AbstractButton) component).getText())))
            {
                return component;
            }
            if (component instanceof Container)
            {
                Component found = find((Container) component, text);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    /** The field placed right after the label showing this text. */
    private static Component next(PropertiesDialog dialog, String label)
    {
        // The label must exist, or getParent throws NullPointerException. The field must be its
        // next sibling in the same parent, or the wrong component comes back, or getComponent
        // throws if the label is last.
        Component found = find(dialog.getContentPane(), label);
        Container parent = found.getParent();
        int i = 0;
        while (parent.getComponent(i) != found)
        {
            i++;
        }
        return parent.getComponent(i + 1);
    }

    private static void commit(PropertiesDialog dialog, String property, String text)
    {
        JTextField field = (JTextField) next(dialog, property);
        field.setText(text);
        // postActionEvent fires the field's ActionListeners as pressing Enter does, so the edit is
        // committed at once.
        field.postActionEvent();
    }

    /** Hands a focus loss to the field's listeners, as the focus manager does for a shown dialog. */
    private static void loseFocus(Component field, boolean temporary)
    {
        // The temporary flag matters. namePanel relies on a temporary loss leaving an empty name
        // alone and a permanent one restoring it.
        FocusEvent event = new FocusEvent(field, FocusEvent.FOCUS_LOST, temporary);
        for (FocusListener listener : field.getFocusListeners())
        {
            listener.focusLost(event);
        }
    }

    @Test
    public void editRunsSetterAndRecordsIt() throws Exception
    {
        Bean bean = new Bean();
        PropertiesDialog dialog = new PropertiesDialog(null, bean);

        // text is committed with Enter and count with a permanent focus loss, so both commit paths
        // are covered.
        commit(dialog, "text", "new");
        JTextField count = (JTextField) next(dialog, "count");
        count.setText("7");
        loseFocus(count, false);

        assertEquals("new", bean.getText());
        assertEquals(7, bean.getCount());
        List list = dialog.getInvocationList();
        assertEquals(2, list.size());
        MethodInvocation first = (MethodInvocation) list.get(0);
        assertEquals(Bean.class, first.getDeclaringClass());
        assertEquals(Bean.class.getMethod("setText", String.class), first.getMethod());
        assertEquals("new", first.getValue());
        // The int property receives Integer 7, converted from the text "7". The list keeps the
        // order of the edits.
        assertEquals(Integer.valueOf(7), ((MethodInvocation) list.get(1)).getValue());
    }

    @Test
    public void namePanel()
    {
        PropertiesDialog dialog = new PropertiesDialog(null, "bean1", false, new Bean());
        JTextField name = (JTextField) next(dialog, "Instance name");
        ((JCheckBox) next(dialog, "Class member")).setSelected(true);
        name.setText("bean2");
        // getName follows the field text without any commit step.
        assertEquals("bean2", dialog.getName());
        assertTrue(dialog.isMember());

        name.setText("");
        // An empty name survives a temporary focus loss. Only a permanent loss puts back the last
        // name, "bean1".
        loseFocus(name, true);
        assertEquals("", dialog.getName());
        loseFocus(name, false);
        assertEquals("bean1", dialog.getName());

        // The two-argument constructor has no name row, so getName is null and isMember is false.
        PropertiesDialog plain = new PropertiesDialog(null, new Bean());
        assertNull(find(plain.getContentPane(), "Instance name"));
        assertNull(plain.getName());
        assertFalse(plain.isMember());
    }

    @Test
    public void okayCancelAndClose()
    {
        PropertiesDialog okay = new PropertiesDialog(null, new Bean());
        ((AbstractButton) find(okay.getContentPane(), "Okay")).doClick();
        assertTrue(okay.isOkay());
        // isDisplayable false shows that the dialog was disposed.
        assertFalse(okay.isDisplayable());

        PropertiesDialog cancel = new PropertiesDialog(null, new Bean());
        ((AbstractButton) find(cancel.getContentPane(), "Cancel")).doClick();
        assertFalse(cancel.isOkay());
        assertFalse(cancel.isDisplayable());

        PropertiesDialog closed = new PropertiesDialog(null, new Bean());
        // A WINDOW_CLOSING event counts as a cancel: not okay, and the dialog is disposed.
        closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING));
        assertFalse(closed.isOkay());
        assertFalse(closed.isDisplayable());
    }

    @Test
    public void onlyReadableWritableTextPropertiesGetRows()
    {
        Container pane = new PropertiesDialog(null, new Bean()).getContentPane();
        // Only text and count get rows, because every other property lacks a getter or setter, is
        // boolean, or reads as null.
        assertNotNull(find(pane, "text"));
        assertNotNull(find(pane, "count"));
        assertNull(find(pane, "readOnly"));
        assertNull(find(pane, "writeOnly"));
        assertNull(find(pane, "flag"));
        assertNull(find(pane, "empty"));
    }

    @Test
    public void rejectedOrUnchangedTextChangesNothing()
    {
        Bean bean = new Bean();
        PropertiesDialog dialog = new PropertiesDialog(null, bean);

        commit(dialog, "count", "abc");
        // "abc" is not an int, so the field is reset to the bean's current "1". Committing "1"
        // afterwards matches the current text and calls no setter.
        assertEquals("1", ((JTextField) next(dialog, "count")).getText());
        commit(dialog, "count", "1");

        assertEquals(1, bean.getCount());
        assertTrue(dialog.getInvocationList().isEmpty());
    }

    @Test
    public void failedSetterIsLeftOutAndLaterEditsApply()
    {
        Bean bean = new Bean();
        PropertiesDialog dialog = new PropertiesDialog(null, bean);

        // Both setters throw, so neither call is recorded. The assertions on text show the dialog
        // still applies and records later edits.
        commit(dialog, "vetoed", "x");
        commit(dialog, "broken", "y");
        assertTrue(dialog.getInvocationList().isEmpty());

        commit(dialog, "text", "z");
        assertEquals("z", bean.getText());
        assertEquals(1, dialog.getInvocationList().size());
    }
}
