package app.compat;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches a library's private code that the app's merged dispatchers run: a lambda body or a field
 * that has no public accessor. The library versions are fixed by the build.
 */
public final class LibraryInternals
{
	private LibraryInternals()
	{
	}

	/**
	 * Calls the method of owner named name that takes args.length arguments, on receiver (null for
	 * a static method). An exception that the method throws is thrown on unchanged.
	 */
	public static Object call(final Class<?> owner, final String name, final Object receiver, final Object... args)
	{
		for (Method method : owner.getDeclaredMethods())
		{
			if (!method.getName().equals(name) || method.getParameterTypes().length != args.length)
				continue;
			try
			{
				method.setAccessible(true);
				return method.invoke(receiver, args);
			}
			catch (InvocationTargetException e)
			{
				final Throwable cause = e.getCause();
				if (cause instanceof RuntimeException)
					throw (RuntimeException) cause;
				if (cause instanceof Error)
					throw (Error) cause;
				throw new IllegalStateException(cause);
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalStateException("No method " + owner.getName() + "." + name + " with " + args.length + " arguments");
	}

	/**
	 * Reads the field named name, declared by receiver's class or one of its superclasses.
	 */
	public static Object get(final Object receiver, final String name)
	{
		for (Class<?> type = receiver.getClass(); type != null; type = type.getSuperclass())
		{
			try
			{
				final Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(receiver);
			}
			catch (NoSuchFieldException e)
			{
				// declared further up
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalStateException("No field " + name + " in " + receiver.getClass().getName());
	}
}
