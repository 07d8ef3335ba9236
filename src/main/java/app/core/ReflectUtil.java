/*
 * Calls methods and reads fields by name through reflection, opening private members with
 * setAccessible. invokeMethod derives the parameter types from the arguments' runtime classes,
 * logs a failure thrown by the called method and returns null; invokeMethodSafe and invokeInt
 * build on it. The static helpers load a class by name and let exceptions propagate.
 */
package app.core;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectUtil {
   /**
    * Every argument must be non-null because its class is read. The lookup uses getDeclaredMethod,
    * so only methods declared on clazz itself are found, and the argument classes must match the
    * declared parameter types exactly apart from the mappings below.
    */
   public static Object invokeMethod(Object target, Class<?> clazz, String methodName, Object... args) throws Exception {
      Class[] types = new Class[args.length];
      Object[] values = args;
      int count = args.length;

      for(int i = 0; i < count; ++i) {
         Object arg = values[i];
         types[i] = arg.getClass();
         // Boxed Integer, Boolean and Double become primitive types so methods taking int, boolean
         // or double are found; other wrappers such as Long are left boxed.
         if (types[i] == Integer.class) {
            types[i] = Integer.TYPE;
         }

         if (types[i] == Boolean.class) {
            types[i] = Boolean.TYPE;
         }

         if (types[i] == Double.class) {
            types[i] = Double.TYPE;
         }
      }

      Method method = clazz.getDeclaredMethod(methodName, types);
      if (!method.isAccessible()) {
         method.setAccessible(true);
      }

      Object result = null;

      try {
         result = method.invoke(target, args);
      } catch (Throwable e) {
         try {
            // Only an exception thrown inside the called method is logged, with its underlying
            // cause; every invocation failure is swallowed and the method returns null.
            if (e instanceof InvocationTargetException) {
               InvocationTargetException invocationError = (InvocationTargetException)e;
               ExceptionLog.log(invocationError.getTargetException(), "Reflect", "invokeMethod " + methodName);
            }
         } catch (Throwable ignored) {
         }
      }

      return result;
   }

   /**
    * Looks the method up on the target's runtime class and turns every failure, including a
    * missing method or a null target, into a null result.
    */
   public static Object invokeMethodSafe(Object target, String methodName, Object... args) {
      Object result = null;

      try {
         result = invokeMethod(target, target.getClass(), methodName, args);
      } catch (Throwable e) {
      }

      return result;
   }

   public static Object getStaticField(String className, String fieldName) throws Exception {
      Class clazz = Class.forName(className);
      // getField sees only public fields, inherited ones included; the object passed to get is
      // ignored for a static field.
      Field field = clazz.getField(fieldName);
      field.setAccessible(true);
      return field.get(clazz);
   }

   public static Object invokeStaticMethod(String className, String methodName, Object[] args, Class<?>[] types) throws Exception {
      Class clazz = Class.forName(className);
      Method method = clazz.getDeclaredMethod(methodName, types);
      if (!method.isAccessible()) {
         method.setAccessible(true);
      }

      // Unlike invokeMethod, exceptions from the call itself are not caught here.
      return method.invoke(null, args);
   }

   public static int invokeInt(Object target, String methodName, Object... args) throws Exception {
      // The called method must return an Integer; a null result makes the unboxing throw
      // NullPointerException.
      return (Integer)invokeMethodSafe(target, methodName, args);
   }
}
