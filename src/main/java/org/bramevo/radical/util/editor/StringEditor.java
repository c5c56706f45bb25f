package org.bramevo.radical.util.editor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;

import javax.swing.JTextField;

/**
 * Shows an editor that has a text form but no component of its own as a text field. A changed
 * text is handed to the wrapped editor when the user presses Enter or leaves the field.
 */
public class StringEditor extends PropertyEditorSupport
{
    private PropertyEditor m_editor = null;
    private JTextField m_textField = null;

    public StringEditor(PropertyEditor editor)
    {
        m_editor = editor;
        // The field starts with the wrapped editor's current text.
        m_textField = new JTextField(editor.getAsText());

        // Enter and focus loss both commit; after Enter, the later focus loss finds the text
        // unchanged and sets nothing.
        m_textField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event)
            {
                commit();
            }
        });
        m_textField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent event)
            {
                commit();
            }
        });
    }

    public Component getCustomEditor()
    {
        return m_textField;
    }

    private void commit()
    {
        // An unchanged text sets nothing, so moving through the rows records no setter.
        String text = m_textField.getText();
        if (text.equals(m_editor.getAsText()))
        {
            return;
        }

        try
        {
            m_editor.setAsText(text);
        }
        catch (IllegalArgumentException ex)
        {
            // The wrapped editor rejected the text and keeps its value.
        }
        // Resets the field from the editor, so rejected input like "abc" shows the previous value
        // again.
        m_textField.setText(m_editor.getAsText());
    }
}
