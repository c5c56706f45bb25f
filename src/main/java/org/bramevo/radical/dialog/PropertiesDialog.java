/*
 * Builds a modal dialog that lists the readable and writable bean properties of one object and
 * lets the user edit them through java.beans property editors. The constructor lays out an
 * optional name panel, the property panel and the Okay/Cancel buttons, then wires listeners, which
 * needs the name field and buttons to exist already. Each editor change calls the matching setter
 * on the object at once and appends a MethodInvocation to the invocation list, so edits reach the
 * object before either button is pressed. Once the modal dialog closes, the caller reads isOkay,
 * getName, isMember and getInvocationList.
 */
package org.bramevo.radical.dialog;

import info.clearthought.layout.TableLayout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.beans.PropertyVetoException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.bramevo.radical.DividerLine;
import org.bramevo.radical.MethodInvocation;
import org.bramevo.radical.util.editor.StringEditor;

public class PropertiesDialog extends JDialog
{
    /**
     * Original instance name; null leaves out the name panel, and an emptied name field is set
     * back to this value.
     */
    private String m_name = null;
    private boolean m_isMember = false;
    private Object m_obj = null;
    /**
     * Setter calls applied so far, in the order the editors fired; only calls that returned
     * normally are appended.
     */
    private List m_invokeList = new ArrayList();
    /**
     * Maps each shown PropertyEditor to its PropertyDescriptor, so the one shared change listener
     * can find the setter for whichever editor fired.
     */
    private HashMap m_propertyMap = new HashMap();

    private JTextField m_nameField = null;
    private JCheckBox m_memberButton = null;
    private JButton m_okayButton = null;
    private JButton m_cancelButton = null;

    /**
     * True only after Okay; stays false when the dialog is closed by Cancel or by the window's
     * close control.
     */
    private boolean m_result = false;

    /**
     * Shows properties only, since a null name leaves out the name panel.
     */
    public PropertiesDialog(Frame parent, Object obj)
    {
        this(parent, null, false, obj);
    }

    public PropertiesDialog(
        Frame parent, String name, boolean isMember, Object obj)
    {
        super(parent, "Properties", true);

        // Save the name, current member status, and object.
        m_name = name;
        m_isMember = isMember;
        m_obj = obj;

        // Set the title based on the object's class.
        String className = obj.getClass().getName();
        // Keeps the text after the last dot, so "java.awt.Button" gives the title "Button
        // Properties"; a class with no package keeps its whole name.
        className = (className.lastIndexOf('.') < 0)
            ? className
            : className.substring(className.lastIndexOf('.') + 1);
        setTitle(className + " Properties");

        // Closing the window is handled by the window listener,
        // which treats it as cancelling the dialog.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        // Without a name panel, the divider row is kept minimal.
        double divider = (m_name == null) ? TableLayout.MINIMUM : 15;
        // Lay out the dialog.
        double[][] size = {
            {5, TableLayout.FILL, 5}, // columns
            {5, TableLayout.PREFERRED, divider, TableLayout.FILL, 15,
                TableLayout.PREFERRED, 5} }; // rows
        getContentPane().setLayout(new TableLayout(size));
        if (m_name != null)
        {
            getContentPane().add(createNamePanel(), "1, 1, f, f");
            getContentPane().add(new DividerLine(), "1, 2, f, f");
        }
        getContentPane().add(createPropertyPanel(), "1, 3, f, f");
        getContentPane().add(new DividerLine(), "1, 4, f, f");
        getContentPane().add(createButtonPanel(), "1, 5, f, f");
        pack();

        // Limit the dialog to a reasonable maximum height.
        Dimension dimension = getSize();
        // Only the height is capped, e.g. a packed 400x750 dialog becomes 400x600; the property
        // panel sits in a scroll pane whose vertical bar is always shown, so clipped rows can
        // still be reached.
        if (dimension.height > 600)
        {
            dimension.height = 600;
            setSize(dimension);
        }

        // Create the necessary event listeners.
        createEventListeners();
    }

    /**
     * Overrides Component.getName to return the edited instance name when the name panel exists,
     * otherwise the name passed in, which may be null.
     */
    public String getName()
    {
        if (m_nameField != null)
        {
            return m_nameField.getText();
        }
        else
        {
            return m_name;
        }
    }

    /**
     * m_memberButton is made together with m_nameField in createNamePanel, so testing the field is
     * enough to know the check box exists.
     */
    public boolean isMember()
    {
        if (m_nameField != null)
        {
            return m_memberButton.isSelected();
        }
        else
        {
            return m_isMember;
        }
    }

    public List getInvocationList()
    {
        return m_invokeList;
    }

    public boolean isOkay()
    {
        return m_result;
    }

    /**
     * Hiding the modal dialog returns control to the code that showed it; dispose then frees its
     * window resources, while the result fields stay readable.
     */
    protected void doOkay()
    {
        m_result = true;
        setVisible(false);
        dispose();
    }

    protected void doCancel()
    {
        m_result = false;
        setVisible(false);
        dispose();
    }

    private JPanel createNamePanel()
    {
        JPanel panel = new JPanel();
        double[][] size = {
            {TableLayout.PREFERRED, 5, TableLayout.FILL}, // columns
            {TableLayout.PREFERRED, 3, TableLayout.PREFERRED} }; // rows
        panel.setLayout(new TableLayout(size));
        panel.add(new JLabel("Instance name"), "0, 0, r, c");
        panel.add(m_nameField = new JTextField(), "2, 0, f, f");
        panel.add(new JLabel("Class member"), "0, 2, r, c");
        panel.add(m_memberButton = new JCheckBox(), "2, 2, f, f");

        m_nameField.setText(m_name);
        m_memberButton.setSelected(m_isMember);
        return panel;
    }

    /**
     * The five columns are each inserted at index 0, giving 5, preferred, 5, preferred, 5, so
     * labels go in column 1 and editors in column 3; row 0 is a 5-pixel top gap.
     */
    private JComponent createPropertyPanel()
    {
        JPanel panel = new JPanel();
        TableLayout layout = new TableLayout();
        layout.insertColumn(0, 5);
        layout.insertColumn(0, TableLayout.PREFERRED);
        layout.insertColumn(0, 5);
        layout.insertColumn(0, TableLayout.PREFERRED);
        layout.insertColumn(0, 5);
        layout.insertRow(0, 5);

        panel.setLayout(layout);

        PropertyChangeListener listener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event)
            {
                // The descriptor lookup finds an entry because the listener is added to an editor
                // only right after that editor is put in the map.
                if (event.getSource() instanceof PropertyEditor)
                {
                    PropertyEditor editor =
                        (PropertyEditor) event.getSource();
                    PropertyDescriptor prop = (PropertyDescriptor)
                        m_propertyMap.get(editor);
                    Object value = editor.getValue();
                    Method setter = prop.getWriteMethod();

                    try {
                        // The setter gets the editor's current value; the invocation is recorded
                        // only if this call returns normally, so a vetoed or failing change leaves
                        // no entry.
                        setter.invoke(m_obj, new Object[] { value });

                        m_invokeList.add(new MethodInvocation(
                            setter.getDeclaringClass(), setter, value));
                    } catch (InvocationTargetException ex) {
                        // A vetoed change is reported without the property name, other setter
                        // exceptions with it; neither case closes the dialog or resets the editor.
                        if (ex.getTargetException() instanceof PropertyVetoException)
                        {
                            System.err.println("PropertiesDialog: "
                                + ex.getTargetException());
                        }
                        else
                        {
                            System.err.println("PropertiesDialog: "
                                + prop.getName() + ex.getTargetException());
                        }
                    } catch (IllegalAccessException ex) {
                        System.err.println("PropertiesDialog: "
                            + prop.getName() + ex);
                    }
                }
            }
        };

        try
        {
            BeanInfo beanInfo = Introspector.getBeanInfo(m_obj.getClass());
            PropertyDescriptor[] props = beanInfo.getPropertyDescriptors();
            for (int i = 0; i < props.length; i++)
            {
                String name = props[i].getDisplayName();
                Class type = props[i].getPropertyType();
                Method getter = props[i].getReadMethod();
                Method setter = props[i].getWriteMethod();
                // Read-only and write-only properties get no row, since the editor needs both the
                // current value and a setter to apply changes.
                if (getter == null || setter == null)
                {
                    continue;
                }
                // An exception here or from introspection leaves the loop for the outer catch, so
                // properties after it get no row.
                Object value = getter.invoke(m_obj, new Object[0]);

                PropertyEditor editor = null;
                // The descriptor's own editor class is tried first; if it cannot be created the
                // error is ignored and the editor registered for the property type is looked up
                // instead. With neither, the property is left out.
                Class editorClass = props[i].getPropertyEditorClass();
                if (editorClass != null)
                {
                    try
                    {
                        editor = (PropertyEditor) editorClass.newInstance();
                    }
                    catch (Exception ex)
                    {
                        // Unable to use specified property editor.
                    }
                }

                if (editor == null)
                {
                    editor = PropertyEditorManager.findEditor(type);
                }

                if (editor != null)
                {
                    // The starting value is set before the listener is added below, so filling the
                    // editor does not call the setter or add to the invocation list.
                    editor.setValue(value);

                    Component view = null;
                    // Only editors without tags get a row; an editor that offers tags is passed
                    // over without a message.
                    if (editor.getTags() == null)
                    {
                        if (editor.getCustomEditor() != null)
                        {
                            view = editor.getCustomEditor();
                        }
                        else if (editor.getAsText() != null)
                        {
                            // An editor with only a text form is wrapped in StringEditor, which
                            // supplies the component.
                            view = new StringEditor(editor).getCustomEditor();
                        }
                        else
                        {
                            System.err.println("Warning: Property \"" + name
                                + "\" has non-displayabale editor.  Skipping.");
                            continue;
                        }

                        // Each property adds a preferred-height row plus a 2-pixel gap row. The
                        // first property makes the rows 5, preferred, 2, so it goes in row
                        // 3 - 2 = 1.
                        layout.insertRow(layout.getNumRow(), TableLayout.PREFERRED);
                        layout.insertRow(layout.getNumRow(), 2);
                        panel.add(new JLabel(name, SwingConstants.RIGHT),
                            "1, " + (layout.getNumRow() - 2));
                        panel.add(view, "3, " + (layout.getNumRow() - 2));

                        m_propertyMap.put(editor, props[i]);
                        editor.addPropertyChangeListener(listener);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            System.err.println("PropertiesDialog: " + ex);
            ex.printStackTrace();
        }

        // With the horizontal bar turned off, content taller than the view scrolls vertically
        // only.
        return new JScrollPane(panel,
            ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    }

    private JPanel createButtonPanel()
    {
        JPanel panel = new JPanel();
        // Two equal fill columns around a 3-pixel gap; Okay is right-aligned in the left one and
        // Cancel left-aligned in the right one, so the pair sits centred.
        double[][] size = {
            {TableLayout.FILL, 3, TableLayout.FILL},    // columns
            {TableLayout.PREFERRED} };         // rows
        panel.setLayout(new TableLayout(size));
        panel.add(m_okayButton = new JButton("Okay"), "0, 0, r, c");
        panel.add(m_cancelButton = new JButton("Cancel"), "2, 0, l, c");
        return panel;
    }

    /**
     * Must run after the panels are built, since it attaches listeners to m_nameField and the two
     * buttons.
     */
    private void createEventListeners()
    {
        // If the dialog is closed using the menu or some other
        // mechanism besides one of the buttons, then consider
        // this the same as cancelling the dialog.
        addWindowListener( new WindowAdapter() {
            public void windowClosing(WindowEvent event)
            {
                doCancel();
            }
        });

        // If the user clears the name field, then we want
        // to restore it with the original name.
        if (m_nameField != null)
        {
            m_nameField.addFocusListener(new FocusListener() {
                public void focusGained(FocusEvent event)
                {
                    // Do nothing.
                }

                public void focusLost(FocusEvent event)
                {
                    // Temporary losses, such as switching to another window, are ignored, so the
                    // text is checked only when focus moves to another component.
                    if (!event.isTemporary())
                    {
                        if (m_nameField.getText().length() == 0)
                        {
                            m_nameField.setText(m_name);
                        }
                    }
                }
            });
        }

        // Add listeners to the buttons.
        m_okayButton.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                doOkay();
            }
        });
        m_cancelButton.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                doCancel();
            }
        });
    }
}
