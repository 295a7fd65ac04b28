package com.tencent.tmselfupdatesdk.util;

import java.lang.reflect.Method;

/**
 * Calls methods by name through reflection. Wraps a target; a Class target takes static calls.
 */
public class Reflector {
    private final Object target;

    private Reflector(Object target) {
        this.target = target;
    }

    public static Reflector on(Object target) {
        return new Reflector(target);
    }

    /**
     * Calls the method without arguments and wraps its result.
     */
    public Reflector call(String method) throws Exception {
        return call(method, new Object[0]);
    }

    /**
     * Calls the method that takes this many arguments and wraps its result.
     */
    public Reflector call(String method, Object[] args) throws Exception {
        // A Class target means a static call, so invoke gets null as its receiver.
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Method m : type.getMethods()) {
            // Looks only at public methods, inherited ones included, and matches on argument count
            // alone. With overloads of equal count, which one is found first is not fixed.
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                // An exception from the method itself arrives wrapped in
                // InvocationTargetException.
                return new Reflector(m.invoke(target instanceof Class ? null : target, args));
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + method);
    }

    public Object get() {
        return target;
    }
}
