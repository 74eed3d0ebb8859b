package com.ibm.mqao.mqab.importers.bean;

import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * One public method or constructor of a bean class that can be imported as an operation. Its
 * unique name, "name(type,...)", names the operation; a constructor is named by the full class
 * name, which is how the adapter run-time tells it from a method. The flags are what the element
 * panel filters on.
 */
public class BeanType
{
	protected Class xBeanClass;
	protected Member xMember;
	protected boolean xGetter = false;
	protected boolean xSetter = false;
	protected boolean xEvent = false;
	/** 0 new, 1 the operation exists, 2 it exists and may not be changed */
	protected int xOperationExists = 0;

	public BeanType(Class beanClass, Member member)
	{
		xBeanClass = beanClass;
		xMember = member;
	}

	/**
	 * The public constructors and methods of the class by unique name; property accessors and
	 * event listener methods are marked as such.
	 */
	public static Hashtable getTypes(Class beanClass)
	{
		Hashtable types = new Hashtable();
		Constructor[] ctors = beanClass.getConstructors();
		for (int i = 0; i < ctors.length; i++)
			add(types, new BeanType(beanClass, ctors[i]));
		Method[] methods = beanClass.getMethods();
		for (int i = 0; i < methods.length; i++)
			add(types, new BeanType(beanClass, methods[i]));
		try
		{
			BeanInfo info = Introspector.getBeanInfo(beanClass);
			PropertyDescriptor[] props = info.getPropertyDescriptors();
			for (int i = 0; i < props.length; i++)
			{
				BeanType t = find(types, beanClass, props[i].getReadMethod());
				if (t != null)
					t.xGetter = true;
				t = find(types, beanClass, props[i].getWriteMethod());
				if (t != null)
					t.xSetter = true;
			}
			EventSetDescriptor[] events = info.getEventSetDescriptors();
			for (int i = 0; i < events.length; i++)
			{
				BeanType t = find(types, beanClass, events[i].getAddListenerMethod());
				if (t != null)
					t.xEvent = true;
				t = find(types, beanClass, events[i].getRemoveListenerMethod());
				if (t != null)
					t.xEvent = true;
			}
		}
		catch (Exception e)
		{
			// without bean information every method counts as a plain one
		}
		return types;
	}

	private static void add(Hashtable types, BeanType t)
	{
		types.put(t.getUniqueName(), t);
	}

	private static BeanType find(Hashtable types, Class beanClass, Method m)
	{
		return (m == null) ? null : (BeanType)types.get(new BeanType(beanClass, m).getUniqueName());
	}

	/** The Java source name of a type: "int", "java.lang.String", "int[]". */
	public static String getTypeName(Class c)
	{
		return c.isArray() ? getTypeName(c.getComponentType()) + "[]" : c.getName();
	}

	public Class getBeanClass()
	{
		return xBeanClass;
	}

	/** The method name; for a constructor the full class name. */
	public String getName()
	{
		return isConstructor() ? xBeanClass.getName() : xMember.getName();
	}

	public Class[] getParameterTypes()
	{
		return isConstructor() ? ((Constructor)xMember).getParameterTypes() : ((Method)xMember).getParameterTypes();
	}

	/** What a call gives: the new object of a constructor, null for a void method. */
	public Class getReturnType()
	{
		if (isConstructor())
			return xBeanClass;
		Class r = ((Method)xMember).getReturnType();
		return (r == Void.TYPE) ? null : r;
	}

	public String getUniqueName()
	{
		StringBuffer sb = new StringBuffer(getName()).append('(');
		Class[] p = getParameterTypes();
		for (int i = 0; i < p.length; i++)
			sb.append(i > 0 ? "," : "").append(getTypeName(p[i]));
		return sb.append(')').toString();
	}

	public boolean isConstructor()
	{
		return xMember instanceof Constructor;
	}

	public boolean isEvent()
	{
		return xEvent;
	}

	public boolean isGetter()
	{
		return xGetter;
	}

	public boolean isSetter()
	{
		return xSetter;
	}

	/** Declared by the bean class itself */
	public boolean isLocal()
	{
		return xMember.getDeclaringClass() == xBeanClass;
	}

	/** Inherited from java.lang.Object */
	public boolean isObject()
	{
		return xMember.getDeclaringClass() == Object.class;
	}

	/** Inherited from a superclass other than java.lang.Object */
	public boolean isSuper()
	{
		return !isLocal() && !isObject();
	}

	public int getOperationExists()
	{
		return xOperationExists;
	}

	public void setOperationExists(int exists)
	{
		xOperationExists = exists;
	}

	public String toString()
	{
		return getUniqueName();
	}
}
