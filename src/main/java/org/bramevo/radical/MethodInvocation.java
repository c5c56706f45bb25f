package org.bramevo.radical;

import java.lang.reflect.Method;

/**
 * One method call that has already run: the class declaring the method, the method, and the
 * value it was given.
 */
public class MethodInvocation
{
    private Class m_declaringClass = null;
    private Method m_method = null;
    private Object m_value = null;

    /**
     * Fields are set only here, so a recorded call never changes afterwards.
     */
    public MethodInvocation(Class declaringClass, Method method, Object value)
    {
        m_declaringClass = declaringClass;
        m_method = method;
        m_value = value;
    }

    public Class getDeclaringClass()
    {
        return m_declaringClass;
    }

    public Method getMethod()
    {
        return m_method;
    }

    /**
     * The argument as passed; an int setter's value arrives boxed as an Integer.
     */
    public Object getValue()
    {
        return m_value;
    }
}
